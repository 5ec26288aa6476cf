/*
 * Shows the launch screen and gates entry to MainActivity on a stored usage-consent flag. If
 * consent was saved before, a GO_MAIN message is posted with a 1000 ms delay, and when it arrives
 * the handler opens MainActivity and finishes. Otherwise a non-cancelable protocol dialog decides:
 * accepting saves the flag and starts the same delay, while refusing saves false and kills the
 * process. Pressing back removes any pending GO_MAIN so the main screen does not open after the
 * splash has been closed.
 */
package com.tf.mantian

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.KeyEvent
import com.tf.mantian.server.BaseActivity
import com.tf.mantian.utils.MMKVConstant
import com.tf.mantian.view.AlertDialogProtocol
import kotlin.system.exitProcess

class SplashActivity : BaseActivity() {
    private val GO_MAIN = 100
    private val TIME = 1000

    /**
     * Built with the no-argument Handler constructor, so messages are handled on the thread that
     * creates the activity, the main thread.
     */
    var mhandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {

            if (msg.what == GO_MAIN) {
                goMain()
            }
        }
    }

    override fun init(savedInstanceState: Bundle?) {

        showAlertDialogProtocol()

    }

    override fun getLayoutId(): Int = R.layout.activity_splash

    private fun showAlertDialogProtocol() {
        if (AppApplication.kv.decodeBool(MMKVConstant.isAgreeUse)) {
            mhandler.sendEmptyMessageDelayed(GO_MAIN, TIME.toLong())
        } else {
            AlertDialogProtocol(this)
                .builder()
                .setNegativeButton {
                    // The setNegativeButton callback is the accepting path: it persists consent so
                    // later launches skip the dialog.
                    AppApplication.kv.encode(MMKVConstant.isAgreeUse, true)
                    mhandler.sendEmptyMessageDelayed(GO_MAIN, TIME.toLong())
                }
                .setCancelable(false)
                .setNoButton {
                    AppApplication.kv.encode(MMKVConstant.isAgreeUse, false)
                    exitProcess(0)
                }.show()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Removing the queued message first stops goMain from starting MainActivity once this
            // screen has finished.
            mhandler.removeMessages(GO_MAIN)
            finish()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    private fun goMain() {
        MainActivity.actionStart(this)
        finish()
    }

}
