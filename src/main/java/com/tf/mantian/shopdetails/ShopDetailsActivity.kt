/*
 * Shows one shop item's details and lets the user pick specs and a quantity, then add the item to
 * the cart or buy it now. init reads the item serial from the Intent and asks ShopDetailsViewModel
 * to load it, and setData fills the page when the LiveData emits. The spec, cart and buy buttons
 * open a bottom-sheet dialog whose tag rows store the chosen value index for each spec row in
 * listsku. Each change posts an EventBus event that receiveEvent handles by matching the selection
 * against goodsAttributes to update the dialog's price, image and name. initPayData uses the same
 * match to build the order list for checkout and the add-to-cart request, while a scroll listener
 * recolors the title bar and highlights one of two jump tabs, using offsets measured in
 * onWindowFocusChanged.
 */
package com.tf.mantian.shopdetails

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.hjq.toast.ToastUtils
import com.tf.mantian.R
import com.tf.mantian.address.AddressListActivity
import com.tf.mantian.cart.CartActivity
import com.tf.mantian.cosmetology.viewmodel.ChooseBeauticianApi
import com.tf.mantian.server.BaseActivity
import com.tf.mantian.shopdetails.api.ConfirmOrderApi
import com.tf.mantian.shopdetails.api.ShopDetailsApi
import com.tf.mantian.shopdetails.api.ShopSkuResultApi
import com.tf.mantian.shopdetails.viewmodel.ShopDetailsViewModel
import com.tf.mantian.user.LoginCodeActivity
import com.tf.mantian.utils.EventBusUtil
import com.tf.mantian.utils.EventCode
import com.tf.mantian.utils.EventTo
import com.tf.mantian.utils.ImageLoader
import com.tf.mantian.utils.MMKVConstant
import com.tf.mantian.utils.UIUtils
import com.tf.mantian.view.CommonTextView
import com.youth.banner.Banner
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import java.util.TreeMap
import org.xutils.view.annotation.Event

class ShopDetailsActivity : BaseActivity() {
    /**
     * Launch mode read from the Intent: 1 reads the serial from the shopSn extra, and with 0 the
     * screen finishes itself in onStop.
     */
    private var type: Int = 0
    var shopDetailsViewModel: ShopDetailsViewModel? = null
    /**
     * Serial of the shown item, passed to the view model for loading and again in the add-to-cart
     * request.
     */
    var shopSn: String = ""
    /**
     * Spec selection: the key is a row index in norms and the value is the chosen index in that
     * row's value list, both Ints boxed as Any. TreeMap keeps the keys in row order, so iteration
     * yields the choices row by row. For example, {0=1, 1=0} picks the second value of row 0 and
     * the first value of row 1.
     */
    var listsku = TreeMap<Any, Any>()

    /**
     * These live in the companion, so every open instance of this screen shares them.
     */
    companion object {
        // Packs shopSn and type as extras, which init reads back.
        fun actionStart(context: Context, shopSn: String, type: Int) {
            val intent = Intent(context, ShopDetailsActivity::class.java)
            intent.putExtra("shopSn", shopSn)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }

        // addTv treats the spec choice as complete when skuList holds at least skuSize entries.
        // With these starting values (an empty list and 0), that check passes.
        var skuList: MutableList<ShopSkuResultApi.SkuListDTO> = ArrayList()
        var skuSize = 0
        // setData overwrites skuId and cutStock with the loaded item's id and cutStock.
        var skuId = 0
        var cutStock = 0
    }


    override fun onStop() {
        super.onStop()
        // With type 0, the screen closes whenever it stops being visible, including when it opens
        // the cart, address list, checkout or login screen.
        if (type == 0) {
            finish()
        }
    }


    override fun init(savedInstanceState: Bundle?) {
        // Any type other than 1 reads the serial from the extras key SN instead of the shopSn
        // extra that actionStart writes.
        type = intent.getIntExtra("type", 0)
        shopSn = if (type == 1) {
            intent.getStringExtra("shopSn").toString()
        } else {
            intent.extras?.getString("SN").toString()
        }
        shopDetailsViewModel = ViewModelProvider(this)[ShopDetailsViewModel::class.java]
        // Loading is asynchronous: setData runs from the observer once shopDetailsLiveData emits,
        // so shopDetailsData stays null until then.
        shopDetailsViewModel?.initDataShopDetails(this, shopSn)
        shopDetailsViewModel?.shopDetailsLiveData?.observe(this) {
            setData(shopDetailsViewModel?.shopDetailsLiveData?.value)
        }
        // Starts empty; the spec dialog presets the first value of each row.
        listsku.clear()
        // Installs the scroll listener that recolors the title bar. It reads mTop1 and mTop2,
        // which stay 0 until onWindowFocusChanged measures them.
        initListener()
    }

    /**
     * Last loaded item, read by initSkuDialog, initPayData and receiveEvent for its spec rows and
     * attribute combinations.
     */
    var shopDetailsData: ShopDetailsApi.Bean? = null

    private fun setData(value: ShopDetailsApi.Bean?) {
        shopDetailsData = value
        // value must be non-null with id and cutStock set, because !! throws otherwise. These
        // values fill the shared companion fields.
        skuId = value?.id!!
        cutStock = value.cutStock!!
        findViewById<CommonTextView>(R.id.price_tv).text = value?.price
        // The original price is shown struck through only when it is non-empty and differs from
        // price. For example, price 99 with originalPrice 129 shows ¥129 crossed out, while equal
        // prices hide the view. Assigning flags replaces all other paint flags with the
        // strike-through flag alone.
        if (value?.price != value?.originalPrice && !value.originalPrice.isNullOrEmpty()) {
            findViewById<CommonTextView>(R.id.original_price_tv).visibility = View.VISIBLE
            findViewById<CommonTextView>(R.id.original_price_tv).text = "¥${value?.originalPrice}"
            findViewById<CommonTextView>(R.id.original_price_tv).paint.flags =
                Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            findViewById<CommonTextView>(R.id.original_price_tv).visibility = View.GONE
        }
        findViewById<CommonTextView>(R.id.name_tv).text = value?.name
        // The summary joins the first value of each spec row, each followed by a space. For
        // example, rows Color [Red, Blue] and Size [M, L] give "Red M ".
        if (!value.norms.isNullOrEmpty()) {
            for (i in value.norms!!.indices) {
                skuStr += value.norms?.get(i)?.value?.get(0)?.`val`.toString() + " "
            }
            findViewById<TextView>(R.id.choose_sku_tv).text = skuStr
        } else {
            // With no spec rows, a fixed default label is shown instead.
            findViewById<TextView>(R.id.choose_sku_tv).text = "默认"
        }

        banner(findViewById<Banner<*, *>>(R.id.banner), value.mainImages)
        // A one-column staggered grid stacks the detail images vertically, each at its own height.
        findViewById<RecyclerView>(R.id.recyclerView_details).layoutManager =
            StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        // graphicDetails must be non-null, and the adapter displays this list as given.
        val adapter = DetailsAdapter(value.graphicDetails!!)
        findViewById<RecyclerView>(R.id.recyclerView_details).adapter = adapter
        // A freight of 0 or less shows the free-shipping label instead of an amount.
        if (value.freight > 0) {
            findViewById<TextView>(R.id.freight_tv).text = "运费  ¥${value.freight}"
        } else {
            findViewById<TextView>(R.id.freight_tv).text = "运费  免运费"
        }
        // Three fixed pledge entries are built locally, not taken from the loaded item. They are
        // laid out three columns wide, so they fill one row.
        val list: ArrayList<ChooseBeauticianApi.ShopBean.ResultDTO> = ArrayList()
        list.add(ChooseBeauticianApi.ShopBean.ResultDTO("正品保障", R.mipmap.education_class1, ""))
        list.add(ChooseBeauticianApi.ShopBean.ResultDTO("7天无忧退换", R.mipmap.education_class2, ""))
        list.add(ChooseBeauticianApi.ShopBean.ResultDTO("极速退款", R.mipmap.education_class3, ""))
        findViewById<RecyclerView>(R.id.recyclerView_servePledges).layoutManager =
            StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        adapterServePledges = ServePledgesAdapter(list)
        findViewById<RecyclerView>(R.id.recyclerView_servePledges).adapter = adapterServePledges
    }

    private var adapterServePledges: ServePledgesAdapter? = null

    /**
     * The listed ids are routed here through xUtils' Event annotation, and each branch switches on
     * the clicked id.
     */
    @Event(
        value = [R.id.title_left_imageview, R.id.cart_bt, R.id.sku_ly, R.id.cd_tv1, R.id.add_cart_bt,
            R.id.now_pay_bt, R.id.cd_tv2, R.id.address_ly]
    )
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.cart_bt -> {
                CartActivity.actionStart(this)
            }
            R.id.add_cart_bt -> {
                // onClickType records which button opened the dialog: 1 for the spec row, 2 for
                // add to cart, 3 for buy now. The dialog's confirm listener branches on it.
                onClickType = 2
                initSkuDialog(shopDetailsData)
            }
            R.id.cd_tv1 -> {
                // Scrolls to y 1 rather than 0. When mTop1 is above 1, the scroll listener then
                // takes its below-mTop1 branch.
                findViewById<NestedScrollView>(R.id.cd_sv).smoothScrollTo(0, 1)
            }
            R.id.cd_tv2 -> {
                // mTop2 is the offset measured in onWindowFocusChanged for the message section.
                findViewById<NestedScrollView>(R.id.cd_sv).smoothScrollTo(0, mTop2)
            }
            R.id.now_pay_bt -> {
                //立即购买
                onClickType = 3
                initSkuDialog(shopDetailsData)
            }
            R.id.sku_ly -> {
                //规格
                onClickType = 1
                initSkuDialog(shopDetailsData)
            }
            R.id.address_ly -> {
                AddressListActivity.actionStart(this, true)
            }
            R.id.title_left_imageview -> {
                finish()
            }
        }
    }

    /**
     * Set by onClickEvent before each dialog opens, and 0 until then.
     */
    var onClickType = 0

    /**
     * Space-joined summary of the first value in each spec row. setData builds it, and the dialog
     * header shows it when the dialog opens.
     */
    private var skuStr = ""
    /**
     * Each call builds a new bottom sheet and rebinds tvPrice, tvGoodsSkuName, ivGoods and
     * skuNumberTv to its views, so refresh events update only the newest dialog.
     */
    private fun initSkuDialog(value: ShopDetailsApi.Bean?) {
        val mShopCartDialog = BottomSheetDialog(this)
        val view: View =
            LayoutInflater.from(this).inflate(R.layout.dialog_goods_sku_layout, null)
        mShopCartDialog.setContentView(view)

        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        tvPrice = view.findViewById(R.id.tv_total_price)
        tvGoodsSkuName = view.findViewById(R.id.tv_goods_sku_name)
        ivGoods = view.findViewById(R.id.iv_goods)
        val addTv = view.findViewById<TextView>(R.id.tv_add_shopping_sku)
        skuNumberTv = view.findViewById(R.id.sku_number_tv)
        val minusNumberImg = view.findViewById<ImageView>(R.id.number_miuns_img)
        val addNumberImg = view.findViewById<ImageView>(R.id.number_add_img)
        view.findViewById<ImageView>(R.id.cancel_img).setOnClickListener {
            mShopCartDialog.dismiss()
        }
        minusNumberImg.setOnClickListener {
            // The quantity is parsed from the text on every tap and never drops below 1. A
            // non-numeric text would make toInt throw.
            if (skuNumberTv?.text.toString().toInt() > 1) {
                skuNumberTv?.text = (skuNumberTv?.text.toString().toInt() - 1).toString()
            } else {
                ToastUtils.show("最少购买1件")
            }
        }
        addNumberImg.setOnClickListener {
            // The quantity is capped at 50 whatever the item's stock. For example, at 50 a tap
            // shows a toast and leaves the number unchanged.
            if (skuNumberTv?.text.toString().toInt() >= 50) {
                ToastUtils.show("库存不足")
            } else {
                skuNumberTv?.text = (skuNumberTv?.text.toString().toInt() + 1).toString()
            }


        }
        tvGoodsSkuName?.text = "已选：$skuStr"
        recyclerView.layoutManager = LinearLayoutManager(this)
        mShopCartDialog.show()

        recyclerView.layoutManager = LinearLayoutManager(this)
        val adapter = BottomSkuDialogAdapter(ArrayList())
        recyclerView.adapter = adapter
        value?.norms?.let {
            // Each row's entry is set to index 0 to match the first tag that
            // BottomSkuDialogAdapter marks selected. Keys beyond the current row count stay as
            // they are.
            adapter.setList(it)

            //默认选中首项
            repeat(it.size) { it2 ->
                listsku[it2] = 0
            }
        }
        shopDetailsViewModel?.addCartLiveData?.observe(this) {
            ToastUtils.show("商品已添加至购物车")
        }
        // Posting shop_details_price_refresh makes receiveEvent fill price, image and name for the
        // default choice. It must come after listsku is filled above, or the lookup sees an empty
        // selection.
        EventBusUtil.sendEvent(EventTo(EventCode.shop_details_price_refresh, "", ""))

        // The skuList/skuSize check guards all three actions. After it passes, buy now opens
        // checkout only if initPayData matched an attribute, spec mode just closes the dialog, and
        // add to cart needs a logged-in user, otherwise the login screen opens.
        addTv.setOnClickListener {
            if (skuList.size >= skuSize) {
                if (onClickType == 3) {
                    //立即购买
                    initPayData(skuNumberTv?.text.toString())
                    if (shopList.size > 0) {
                        ConfirmOrderActivity.actionStart(this, shopList, "details")
                    }
                } else if (onClickType == 1) {
                    mShopCartDialog.dismiss()
                } else {
                    if (MMKVConstant.isUserLoginState() == true) {
                        //添加到购物车
                        initPayData(skuNumberTv?.text.toString())
                        // shopCartGoodsSn holds whatever initPayData last set, which is the id of
                        // the matched attribute.
                        shopDetailsViewModel?.initDataAddCart(
                            this,
                            shopSn,
                            shopCartGoodsSn,
                            skuNumberTv?.text.toString()
                        )
                    } else {
                        LoginCodeActivity.actionStart(this)
                    }
                }

            } else {
                ToastUtils.show("请选择规格")
            }
        }

    }

    /**
     * Attribute id of the last matched combination, sent as the goods serial in the add-cart
     * request.
     */
    private var shopCartGoodsSn = ""
    /**
     * Order lines built by initPayData, with one entry for each attribute whose items match the
     * selection.
     */
    var shopList: ArrayList<ConfirmOrderApi.ShopListDTO> = ArrayList()
    val skuItems: ArrayList<String> = ArrayList()
    /**
     * Builds shopList from the current selection and quantity. A single attribute is used as it
     * is; otherwise listsku must cover every spec row, and the chosen values are compared, after
     * sorting, with each attribute's items, so [Red, M] matches items [M, Red]. norms must be
     * non-null, because !! throws otherwise.
     */
    private fun initPayData(quantity: String) {
        shopList.clear()
        skuItems.clear()
        // When no item is loaded, this returns with both lists emptied, so callers see an empty
        // shopList.
        if (shopDetailsData == null) {
            return
        }
        if (shopDetailsData?.norms!!.size > 0) {
            for ((key, value) in listsku) {
                val sku = shopDetailsData?.norms?.get(key as Int)?.value?.get(value as Int)?.`val`
                skuItems.add(sku.toString())
            }

        }
        // With exactly one attribute combination, the selection is ignored and that combination is
        // ordered.
        if (shopDetailsData?.goodsAttributes?.size == 1) {
            val body = ConfirmOrderApi.ShopListDTO()
            shopCartGoodsSn = shopDetailsData?.goodsAttributes?.get(0)?.id.toString()
            body.goodsSkuSn = shopDetailsData?.goodsAttributes?.get(0)?.id
            body.goodsSn = shopDetailsData?.goodsAttributes?.get(0)?.gid
            body.quantity = quantity
            shopList.add(body)
        } else {
            // If fewer rows are selected than there are spec rows, for example after a tag was
            // tapped twice to deselect it, a prompt is shown and shopList stays empty.
            if (listsku.size >= shopDetailsData?.norms!!.size) {
                if (skuItems.size > 0) {
                    for (i in shopDetailsData?.goodsAttributes!!.indices) {
                        val sku1 = skuItems.toTypedArray()
                        val sku2 =
                            shopDetailsData?.goodsAttributes?.get(i)?.items?.toTypedArray()
                        // Sorting both arrays makes the comparison independent of row order and of
                        // the attribute's item order.
                        sku1.sort()
                        sku2!!.sort()
                        if (sku1.contentEquals(sku2)) {
                            val body = ConfirmOrderApi.ShopListDTO()
                            shopCartGoodsSn =
                                shopDetailsData?.goodsAttributes?.get(i)?.id.toString()
                            body.goodsSkuSn = shopDetailsData?.goodsAttributes?.get(i)?.id
                            body.goodsSn = shopDetailsData?.goodsAttributes?.get(i)?.gid
                            body.quantity = quantity
                            shopList.add(body)
                        }

                    }
                }
            } else {
                ToastUtils.show("请选择商品规格")
            }
        }
    }

    /**
     * choose_address writes the event data into the address line, get_sku reopens the spec
     * dialog and shop_details_price_refresh refreshes the dialog from the current listsku.
     */
    override fun receiveEvent(event: EventTo<*>) {
        if (event.code == EventCode.choose_address) {
            findViewById<TextView>(R.id.address_tv).text = event.data.toString()
        } else if (event.code == EventCode.get_sku) {
            initSkuDialog(shopDetailsData)
        } else if (event.code == EventCode.shop_details_price_refresh) {
            // Rebuilds the selected values from listsku in row order. A deselected row is simply
            // absent, so only an attribute with that shorter item list can match.
            skuItems.clear()
            for ((key, value) in listsku) {
                val sku =
                    shopDetailsData?.norms?.get(key as Int)?.value?.get(value as Int)?.`val`
                skuItems.add(sku.toString())
            }
            // goodsAttributes must be non-null, because !! throws otherwise. Each attribute whose
            // sorted items equal the sorted selection sets the dialog's price, image and label.
            for (i in shopDetailsData?.goodsAttributes!!.indices) {
                val sku1 = skuItems.toTypedArray()
                val sku2 =
                    shopDetailsData?.goodsAttributes?.get(i)?.items?.toTypedArray()
                sku1.sort()
                sku2!!.sort()
                if (sku1.contentEquals(sku2)) {
                    tvPrice?.text = "¥" + shopDetailsData?.goodsAttributes?.get(i)?.price
                    val pic = shopDetailsData?.goodsAttributes?.get(i)?.pic
                    ImageLoader.load(ivGoods, pic)
                    // An attribute whose item list renders empty shows the default label.
                    // Otherwise the item text also replaces the main page's spec summary.
                    if (UIUtils.ListToString(shopDetailsData?.goodsAttributes?.get(i)?.items)
                            .isNullOrEmpty()
                    ) {
                        tvGoodsSkuName?.text = "默认"
                    } else {
                        findViewById<TextView>(R.id.choose_sku_tv).text =
                            UIUtils.ListToString(shopDetailsData?.goodsAttributes?.get(i)?.items)
                        tvGoodsSkuName?.text =
                            UIUtils.ListToString(shopDetailsData?.goodsAttributes?.get(i)?.items)
                    }
                }

            }
        }
    }

    private fun initListener() {
        findViewById<NestedScrollView>(R.id.cd_sv).setOnScrollChangeListener { _: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            Log.d("scrollY", scrollY.toString())
            // At the very top, the jump tabs hide and both bars turn transparent.
            if (scrollY == 0) {
                findViewById<LinearLayout>(R.id.cd_ll).visibility = View.INVISIBLE
                findViewById<RelativeLayout>(R.id.title_parent_layout).setBackgroundColor(
                    resources.getColor(
                        R.color.transparent
                    )
                )
                findViewById<View>(R.id.lay_status_position).setBackgroundColor(
                    resources.getColor(
                        R.color.transparent
                    )
                )
            } else if (scrollY > mTop1) {
                findViewById<LinearLayout>(R.id.cd_ll).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.cd_ll).background.alpha = 255
                findViewById<RelativeLayout>(R.id.title_parent_layout).setBackgroundColor(
                    resources.getColor(
                        R.color.white
                    )
                )
                findViewById<View>(R.id.lay_status_position).setBackgroundColor(
                    resources.getColor(
                        R.color.white
                    )
                )
                clearColor()
                findViewById<TextView>(R.id.cd_tv1).setTextColor(resources.getColor(R.color.main_orange))
                if (scrollY >= mTop2) {
                    clearColor()
                    findViewById<TextView>(R.id.cd_tv2).setTextColor(resources.getColor(R.color.main_orange))
                }
            } else if (scrollY < mTop1) {
                findViewById<RelativeLayout>(R.id.title_parent_layout).setBackgroundColor(
                    resources.getColor(
                        R.color.transparent
                    )
                )
                findViewById<View>(R.id.lay_status_position).setBackgroundColor(
                    resources.getColor(
                        R.color.transparent
                    )
                )
                findViewById<LinearLayout>(R.id.cd_ll).visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Resets both tab labels to the default text color before one of them is highlighted.
     */
    private fun clearColor() {
        findViewById<TextView>(R.id.cd_tv1).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.main_text_black
            )
        )
        findViewById<TextView>(R.id.cd_tv2).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.main_text_black
            )
        )
    }

    /**
     * 到顶部 距离
     */
    private var mTop1 = 0
    private var mTop2 = 0
    /**
     * top is relative to each view's parent, so mTop2 adds the name view's offset to the message
     * layout's offset. Both values are recomputed on every focus change. Before the first one they
     * are 0, and any scroll past 0 then highlights the second tab.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        mTop1 = findViewById<CommonTextView>(R.id.name_tv).top
        mTop2 =
            findViewById<CommonTextView>(R.id.name_tv).top + findViewById<LinearLayout>(R.id.message_ly).top
    }


    override fun getLayoutId(): Int {
        return R.layout.shop_details_activity
    }

    /**
     * Returning true opts in to EventBus delivery of the events that receiveEvent handles.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * Binds each detail entry by loading its fileUrl image into the item's img view.
     */
    class DetailsAdapter(data: MutableList<ShopDetailsApi.Bean.GraphicDetailsDTO>) :
        BaseQuickAdapter<ShopDetailsApi.Bean.GraphicDetailsDTO, BaseViewHolder>(
            R.layout.details_item, data
        ) {
        override fun convert(helper: BaseViewHolder, resultDTO: ShopDetailsApi.Bean.GraphicDetailsDTO) {
            val imageView = helper.getView<ImageView>(R.id.img)
            ImageLoader.load(imageView, resultDTO.fileUrl)

        }
    }

    /**
     * Binds only each pledge's name into item_tv.
     */
    class ServePledgesAdapter(data: MutableList<ChooseBeauticianApi.ShopBean.ResultDTO>) :
        BaseQuickAdapter<ChooseBeauticianApi.ShopBean.ResultDTO, BaseViewHolder>(
            R.layout.serve_pledges_item, data
        ) {
        override fun convert(
            helper: BaseViewHolder,
            resultDTO: ChooseBeauticianApi.ShopBean.ResultDTO
        ) {
            helper.setText(R.id.item_tv, resultDTO.name)

        }
    }

    /**
     * Declared inner so each row can update the activity's listsku. There is one row per spec, and
     * the row's adapter position is its listsku key.
     */
    inner class BottomSkuDialogAdapter(data: MutableList<ShopDetailsApi.Bean.NormsDTO>) :
        BaseQuickAdapter<ShopDetailsApi.Bean.NormsDTO, BaseViewHolder>(
            R.layout.dialog_goods_sku__item_layout, data
        ) {
        override fun convert(helper: BaseViewHolder, resultDTO: ShopDetailsApi.Bean.NormsDTO) {
            // Row index in the norms list, used as the listsku key for this row's taps.
            val positionBig = helper.adapterPosition
            helper.setText(R.id.sku_name_tv, resultDTO.name)
            helper.getView<TagFlowLayout>(R.id.flowlayout).adapter =
                object : TagAdapter<ShopDetailsApi.Bean.NormsDTO.ValueDTO>(
                    resultDTO.value
                ) {
                    override fun getView(
                        parent: FlowLayout,
                        position: Int,
                        bean: ShopDetailsApi.Bean.NormsDTO.ValueDTO?
                    ): View {
                        // Inflating against the flow layout with attachToRoot false gives the tag
                        // that parent's layout params without adding it to the parent.
                        val tv: TextView = LayoutInflater.from(context)
                            .inflate(
                                R.layout.item_sku_tv,
                                helper.getView(R.id.flowlayout),
                                false
                            ) as TextView
                        tv.text = bean?.`val`
                        return tv
                    }
                }
            // Either drops this row's entry or records the tapped index and posts
            // shop_details_price_refresh to refresh the dialog. Returning true consumes the tap.
            helper.getView<TagFlowLayout>(R.id.flowlayout)
                .setOnTagClickListener { _, position, _ ->
                    if (listsku[positionBig] == position) {
                        // Tapping the value that is already chosen removes the row from listsku
                        // without posting a refresh, so initPayData later treats the row as
                        // unchosen.
                        listsku.remove(positionBig)
                    } else {
                        listsku[positionBig] = position
                        EventBusUtil.sendEvent(
                            EventTo(
                                EventCode.shop_details_price_refresh,
                                "",
                                ""
                            )
                        )
                    }
                    true
                }
            // Marks the first tag selected on every bind, matching the index 0 preset in
            // initSkuDialog.
            helper.getView<TagFlowLayout>(R.id.flowlayout).adapter.setSelectedList(0)
        }
    }

    /**
     * Views of the most recently opened spec dialog. They are null until initSkuDialog first runs,
     * and until then receiveEvent skips its writes to them.
     */
    private var tvPrice: TextView? = null
    private var tvGoodsSkuName: TextView? = null
    private var ivGoods: ImageView? = null
    private var skuNumberTv: TextView? = null
}
