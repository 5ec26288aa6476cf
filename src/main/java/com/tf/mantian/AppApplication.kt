/*
 * Sets up process-wide services when the app starts and exposes them through companion fields.
 * onCreate initialises toasts and the updater, installs default HTTPS settings for
 * HttpsURLConnection, and opens the MMKV stores. It then configures EasyHttp with the release
 * server, the request handler and the headers. MMKV must be initialised before the two stores are
 * opened, and the stores are ready before initServer builds the request headers.
 */
package com.tf.mantian

import android.app.Application
import android.content.Context
import com.hjq.http.EasyConfig
import com.hjq.http.config.IRequestInterceptor
import com.hjq.http.config.IRequestServer
import com.hjq.http.model.HttpHeaders
import com.hjq.http.model.HttpParams
import com.hjq.http.request.HttpRequest
import com.hjq.toast.ToastUtils
import com.tencent.mmkv.MMKV
import com.tf.mantian.httpmodel.RequestHandler
import com.tf.mantian.server.ReleaseServer
import com.tf.mantian.utils.MMKVConstant
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.security.cert.X509Certificate
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import okhttp3.OkHttpClient
import update.UpdateAppUtils

class AppApplication : Application() {
    companion object {
        var instance: AppApplication? = null
        var context: Context? = null
        lateinit var kv: MMKV
        lateinit var mmkvSearch: MMKV
         /**
          * Casts the application context, so it throws ClassCastException if the manifest names a
          * different Application class.
          */
         fun getInstance(context: Context): AppApplication {
             return context.applicationContext as AppApplication
        }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        context = applicationContext
        ToastUtils.init(this)
        UpdateAppUtils.init(this)
        SSLhost()
        MMKV.initialize(this) // 初始化
        // Opened in multi-process mode so that other processes of the app can share the search
        // history store.
        mmkvSearch = MMKV.mmkvWithID("search_history_id",MMKV.MULTI_PROCESS_MODE)
        kv = MMKV.defaultMMKV()
        initServer()
    }

    private fun initServer() {
        val server: IRequestServer = ReleaseServer()
        EasyConfig.with(OkHttpClient.Builder().build())
            .setLogEnabled(false)
            .setServer(server)
            .setHandler(RequestHandler(this))
            .setInterceptor(object : IRequestInterceptor {
                override fun interceptArguments(
                    httpRequest: HttpRequest<*>,
                    params: HttpParams,
                    headers: HttpHeaders
                ) {
                    // Runs on each request, so every call carries its own current time in
                    // milliseconds, unlike the Authorization header below.
                    headers.put("timestamp", System.currentTimeMillis().toString())
                }
            })
            .setRetryCount(2) 
            .setRetryTime(2000)
            .addHeader("Authorization", MMKVConstant.getUserToken())
            .into()
    }

    private fun SSLhost() {
        // Keep the platform's hostname check instead of accepting every host
        val defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier()
        val hv: HostnameVerifier = HostnameVerifier { s, sslSession -> defaultVerifier.verify(s, sslSession) }
        val trustAllCerts = arrayOf<TrustManager>(TrustAllTrustManager())
        var sslContext: SSLContext? = null
        try {
            sslContext = SSLContext.getInstance("SSL")
            // A timeout of 0 means sessions in this context have no time limit.
            sslContext.serverSessionContext.sessionTimeout = 0
            sslContext.init(null, trustAllCerts, null)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: KeyManagementException) {
            e.printStackTrace()
        }
        if (sslContext != null) {
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.socketFactory)
        }
        // Set even when creating the SSL context failed, so the hostname check is installed either
        // way.
        HttpsURLConnection.setDefaultHostnameVerifier(hv)
    }

    class TrustAllTrustManager : TrustManager {
        fun isClientTrusted(chain: Array<X509Certificate>): Boolean {
            return true
        }

        fun isServerTrusted(chain: Array<X509Certificate>): Boolean {
            return true
        }
    }
}
