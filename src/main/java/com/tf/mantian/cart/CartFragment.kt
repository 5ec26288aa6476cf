/*
 * Shows the signed-in user's shopping cart as a list where items can be ticked, their quantities
 * changed, deleted in bulk or sent to order confirmation, with a running total of the ticked
 * items. Cart data arrives through CartViewModel's LiveData; each emission replaces cartList and
 * runs initData, which clears every selection and the total. The handlers for the tick box, the
 * quantity buttons, select all and checkout all read and change the same cartList entries,
 * isAllChoose and allPrice, so those must stay in step with what the adapter shows. A signed-out
 * user, or an empty cart, gets a prompt view in place of the list.
 */
package com.tf.mantian.cart

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.hjq.toast.ToastUtils
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tf.mantian.MainActivity
import com.tf.mantian.R
import com.tf.mantian.cart.adapter.CartAdapter
import com.tf.mantian.cart.api.CartListApi
import com.tf.mantian.cart.viewmodel.CartViewModel
import com.tf.mantian.server.BaseFragment
import com.tf.mantian.shopdetails.ConfirmOrderActivity
import com.tf.mantian.shopdetails.api.ConfirmOrderApi
import com.tf.mantian.user.LoginCodeActivity
import com.tf.mantian.utils.DoubleUtil
import com.tf.mantian.utils.EventCode
import com.tf.mantian.utils.EventTo
import com.tf.mantian.utils.MMKVConstant
import com.tf.mantian.utils.StatusBarUtil
import com.tf.mantian.view.AlertDialog
import com.tf.mantian.view.CommonTextView

import org.xutils.view.annotation.Event

class CartFragment : BaseFragment() {

    /**
     * Tracks whether every item is ticked and mirrors the check_all box; allPriceNum uses this
     * flag, not the box, to decide which way to toggle.
     */
    private var isAllChoose = false
    private var cartViewModel: CartViewModel? = null
    /**
     * Starts as an empty list so the adapter can be built before any data arrives; the cart
     * observer later replaces it with the server's normalList, which may be null.
     */
    private var cartList: MutableList<CartListApi.Bean.NormalListDTO>? = ArrayList()
    private var adapter: CartAdapter? = null
    /**
     * Reused on each delete confirmation and cleared first, so the serial numbers from earlier
     * deletes are not sent again.
     */
    private var chooseCartIdList = ArrayList<String>()

    /**
     * Sum of price times quantity over the ticked items, kept in step on each tick change and
     * recomputed in full when quantities change or all items are selected.
     */
    private var allPrice = 0.0

    private var mesTv: TextView? = null
    private var goTv: TextView? = null

    private var mStatusBarHeight = 0

    override fun init() {
        //初始化状态栏
        if (mContainer!!.findViewById<View?>(R.id.lay_status_position) != null) {
            // Sizes the placeholder view to the status bar height so the title bar sits below it.
            mStatusBarHeight = StatusBarUtil.getStatusBarHeight(activity)
            var titleBarLps = mContainer!!.findViewById<View>(R.id.lay_status_position).layoutParams
            titleBarLps.height = mStatusBarHeight
        }
        cartViewModel = ViewModelProvider(this).get(CartViewModel::class.java)

        // The back arrow is for CartActivity; isActivity stays true once that has been opened.
        if (CartActivity.isActivity) {
            mContainer!!.findViewById<ImageView>(R.id.title_left_imageview).visibility = View.VISIBLE
        } else {
            mContainer!!.findViewById<ImageView>(R.id.title_left_imageview).visibility = View.GONE

        }
        mContainer!!.findViewById<View>(R.id.lay_status_position).setBackgroundResource(R.color.white)
        mContainer!!.findViewById<TextView>(R.id.title_right_textview).visibility = View.VISIBLE
        mContainer!!.findViewById<TextView>(R.id.title_right_textview).text = "编辑"

        mContainer!!.findViewById<TextView>(R.id.title_center_textview).text = "购物车"

        mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshHeader(ClassicsHeader(activity))
        mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            // A pull to refresh clears the selection and total at once, because the reloaded list
            // starts with nothing ticked.
            isAllChoose = false

            view!!.findViewById<CheckBox>(R.id.check_all).isChecked = false


            cartViewModel?.initDataCartList(this)

            allPrice = 0.0

            view!!.findViewById<CommonTextView>(R.id.all_price_tv).text = allPrice.toString()
        }
        mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            // The cart has no paging, so a load-more is finished at once with nothing added.
            mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
        }
        // One span makes this a single vertical column.
        mContainer!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = StaggeredGridLayoutManager(
                1, StaggeredGridLayoutManager.VERTICAL
        )
        adapter = CartAdapter(cartList).apply { animationEnable = true }

        mContainer!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // Only a signed-in user fetches the cart; otherwise the login prompt is shown in place of
        // the list.
        if (MMKVConstant.isUserLoginState() == true) {
            cartViewModel?.initDataCartList(this@CartFragment)
        } else {
            addLoginOrEmptyView(adapter!!, false)
        }
        initObserve()
        adapter?.addChildClickViewIds(R.id.check, R.id.minus_bt, R.id.add_bt)
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.check -> {
                    // Toggling one item moves the total by that item's price times quantity
                    // instead of summing again; for example, price 10.5 with quantity 2 adds 21.0
                    // when ticked and takes off 21.0 when unticked.
                    if (cartList?.get(position)?.isChoose == true) {
                        allPrice = DoubleUtil.sub(
                                allPrice, DoubleUtil.mul(
                                cartList!![position].goodsPrice!!.toDouble(),
                                cartList!![position].quantity!!.toDouble()
                        )
                        )

                        cartList!![position].isChoose = false //改变值
                        adapter.notifyItemChanged(position) //刷新状态

                    } else {
                        allPrice = DoubleUtil.add(
                                allPrice, DoubleUtil.mul(
                                cartList!![position].goodsPrice!!.toDouble(),
                                cartList!![position].quantity!!.toDouble()
                        )

                        )
                        cartList!![position].isChoose = true //改变值
                        adapter.notifyItemChanged(position) //刷新状态

                    }
                    //判断所有item是否选中 选中 全选 反之则不全选 (有一个不选即全不选)
                    for (j in cartList!!.indices) {
                        if (!cartList!![j].isChoose) {
                            isAllChoose = false
                            this@CartFragment.view!!.findViewById<CheckBox>(R.id.check_all).isChecked = false

                            break
                        } else {   //一直遍历到最后一个都为true时 则 全选
                            isAllChoose = true
                            this@CartFragment.view!!.findViewById<CheckBox>(R.id.check_all).isChecked = true

                        }
                    }

                    this@CartFragment.view!!.findViewById<CommonTextView>(R.id.all_price_tv).text = allPrice.toString()
                }
                R.id.minus_bt -> {
                    // Quantity never drops below 1 here; at 1 the tap does nothing and no request
                    // is sent.
                    if (cartList!![position].quantity!! > 1) {
                        // The server is asked to reduce by one, and the local count is lowered at
                        // once without waiting for the reply.
                        cartViewModel?.initDataCartReduceQuantityList(this@CartFragment, cartList!![position].sn, 1)
                        cartList!![position].quantity = cartList!![position].quantity!!.minus(1)

                        adapter.notifyItemChanged(position)//刷新数量
                        //全部金额改变
                        initAllPrice()
                    }
                }
                R.id.add_bt -> {
                    cartViewModel?.initDataCartAddQuantityList(this@CartFragment, cartList!![position].sn, 1)
                    // The local count is capped at 50, so 49 becomes 50 and 50 stays 50.
                    if (cartList!![position].quantity!! < 50) {
                        cartList!![position].quantity = cartList!![position].quantity!!.plus(1)

                        adapter.notifyItemChanged(position)//刷新数量
                        //全部金额改变
                        initAllPrice()
                    }
                }
            }
        }
    }

    /**
     * Recomputes the total from scratch over the selected items only, with DoubleUtil. For
     * example, 39.9 × 3 gives 119.7.
     */
    private fun initAllPrice() {
        allPrice = 0.0
        for (position in cartList!!.indices) {
            if (cartList!![position].isChoose) {
                allPrice = DoubleUtil.add(allPrice, DoubleUtil.mul(cartList!![position].goodsPrice!!.toDouble(), cartList!![position].quantity!!.toDouble()))
            }
        }
        view!!.findViewById<CommonTextView>(R.id.all_price_tv).text = allPrice.toString()
    }

    private fun initObserve() {
        // Each emission replaces cartList with the new normalList, stops the refresh spinner and
        // rebuilds the view through initData.
        cartViewModel?.cartLiveData?.observe(this) {
            cartList = cartViewModel?.cartLiveData?.value?.normalList
            mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            initData()
        }
        // After a delete, the local list is emptied and the cart is fetched again to show what
        // remains.
        cartViewModel?.deleteLiveData?.observe(this) {
            cartList?.clear()
            cartViewModel?.initDataCartList(this)

        }
        // Runs once at setup so the first screen reflects the sign-in state before any data
        // arrives.
        initData()

    }

    @Event(R.id.check_all, R.id.delete_bt, R.id.title_right_textview, R.id.pay_bt, R.id.title_left_imageview)
    private fun onClickEvent(view: View) {
        when (view.id) {
            R.id.check_all -> allPriceNum()
            R.id.delete_bt -> deleteShop()
            R.id.title_right_textview -> {

                // The label text doubles as the edit-mode state: in edit mode the delete bar
                // replaces the checkout bar, and tapping again swaps them back.
                if (mContainer!!.findViewById<TextView>(R.id.title_right_textview).text == "编辑") {

                    mContainer!!.findViewById<TextView>(R.id.title_right_textview).text = "完成"

                    mContainer!!.findViewById<LinearLayout>(R.id.bottom_delete_ly).visibility = View.VISIBLE
                    mContainer!!.findViewById<LinearLayout>(R.id.bottom_ly).visibility = View.GONE

                } else if (mContainer!!.findViewById<TextView>(R.id.title_right_textview).text == "完成") {

                    mContainer!!.findViewById<TextView>(R.id.title_right_textview).text = "编辑"
                    mContainer!!.findViewById<LinearLayout>(R.id.bottom_delete_ly).visibility = View.GONE
                    mContainer!!.findViewById<LinearLayout>(R.id.bottom_ly).visibility = View.VISIBLE


                }
            }
            R.id.pay_bt -> {
                val shopList: ArrayList<ConfirmOrderApi.ShopListDTO> = ArrayList()
                // Only ticked items go into the order, each with its SKU serial, goods serial and
                // quantity as a string.
                for (i in cartList!!.indices) {
                    if (cartList!![i].isChoose) {
                        shopList.add(ConfirmOrderApi.ShopListDTO().apply {
                            goodsSkuSn = cartList!![i].skuSn
                            goodsSn = cartList!![i].goodsSn
                            quantity = cartList!![i].quantity.toString()
                        })
                    }
                }

                // Checkout opens only when at least one item is ticked, and is skipped if the
                // fragment is no longer attached to an activity.
                if (shopList.size > 0) {
                    ConfirmOrderActivity.actionStart(activity ?: return, shopList, "shoppingCart")
                }
            }
            R.id.title_left_imageview -> {
                activity?.finish()

            }
        }
    }

    private fun allPriceNum() {
        // Both branches set every item to the same state and redraw the whole list, since all rows
        // change.
        if (isAllChoose) {   //变成没有全选择时
            for (i in cartList!!.indices) {
                cartList!![i].isChoose = false
            }
            adapter?.notifyDataSetChanged()
            isAllChoose = false
            allPrice = 0.0
            view!!.findViewById<CommonTextView>(R.id.all_price_tv).text = allPrice.toString()


        } else {
            allPrice = 0.0
            // Selecting all rebuilds the total from zero over every item, so an earlier partial
            // total is not counted twice.
            for (position in cartList!!.indices) {
                cartList!![position].isChoose = true
                allPrice = DoubleUtil.add(allPrice, DoubleUtil.mul(cartList!![position].goodsPrice!!.toDouble(), cartList!![position].quantity!!.toDouble()))

            }
            //刷新界面
            adapter?.notifyDataSetChanged()
            isAllChoose = true
            view!!.findViewById<CommonTextView>(R.id.all_price_tv).text = allPrice.toString()

        }
    }

    private fun deleteShop() {
        // The positive button is labelled cancel and does nothing; the delete itself runs on the
        // negative button.
        AlertDialog(activity)
                .builder()
                .setTitle("确认要删除选中商品吗？")
                .setMsg("删除后不可恢复")
                .setPositiveButton("取消") {
                }.setNegativeButton("确定删除") {
                    chooseCartIdList.clear()
                    for (i in cartList!!.indices) {
                        if (cartList!![i].isChoose) {
                            chooseCartIdList.add(cartList!![i].sn.toString())
                        }
                    }
                    // An empty selection shows a toast instead of sending an empty delete request.
                    if (chooseCartIdList.size > 0) {
                        cartViewModel?.initDataDeleteCart(this@CartFragment, chooseCartIdList.toTypedArray())
                    } else {
                        ToastUtils.show("未选择商品")
                    }
                }.show()
    }

    private fun initData() {

        // Each data load resets select all and the total to zero, so selections made before a
        // reload do not carry over.
        if (MMKVConstant.isUserLoginState() == true) {
            isAllChoose = false
            mContainer!!.findViewById<CheckBox>(R.id.check_all).isChecked = false

            allPrice = 0.0
            mContainer!!.findViewById<CommonTextView>(R.id.all_price_tv).text = allPrice.toString()

            // An empty or null list is still passed to the adapter so old rows are cleared, then
            // the empty-cart prompt is shown.
            if (cartList.isNullOrEmpty()) {
                adapter?.setList(cartList)
                adapter?.notifyDataSetChanged()

                addLoginOrEmptyView(adapter!!, true)
            } else {
                // With items present, the edit button and the view with id rel are shown again
                // after addLoginOrEmptyView hid them, and load-more stays off.
                mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)//启用下拉刷新

                mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)

                mContainer!!.findViewById<TextView>(R.id.title_right_textview).visibility = View.VISIBLE
                mContainer!!.findViewById<LinearLayout>(R.id.rel).visibility = View.VISIBLE

                adapter?.setList(cartList)
            }
        } else {
            addLoginOrEmptyView(adapter!!, false)
        }
    }

    override fun receiveEvent(event: EventTo<*>) {
        when (event.code) {
            // A logged-in user reloads the cart. Otherwise the list is cleared and the login
            // prompt replaces it.
            EventCode.refresh_cart_list -> {
                if (MMKVConstant.isUserLoginState() == true) {
                    cartViewModel?.initDataCartList(this@CartFragment)
                } else {

                    // The list is cleared and handed to the adapter so no rows from the previous
                    // account remain before the login prompt is set.
                    cartList?.clear()

                    mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)//启用下拉刷新

                    mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)

                    mContainer!!.findViewById<TextView>(R.id.title_right_textview).visibility = View.VISIBLE
                    mContainer!!.findViewById<LinearLayout>(R.id.rel).visibility = View.VISIBLE

                    adapter?.setList(cartList)
                    addLoginOrEmptyView(adapter!!, false)

                }
            }
        }

    }


    /**
     * Shared by the signed-out and empty-cart cases: it hides the edit button and the view with id
     * rel, keeps pull to refresh on, and inflates a new prompt view on each call to use as the
     * adapter's empty view.
     */
    private fun addLoginOrEmptyView(adapter: CartAdapter, isLogin: Boolean) {
        mContainer!!.findViewById<TextView>(R.id.title_right_textview).visibility = View.GONE
        mContainer!!.findViewById<LinearLayout>(R.id.rel).visibility = View.GONE

        mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)//启用下拉刷新

        mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)

        val headerView = LayoutInflater.from(activity).inflate(R.layout.view_custom_cart_empty_or_no_login_data, null)
        adapter.setEmptyView(headerView)
        mesTv = headerView.findViewById(R.id.mes_tv)
        goTv = headerView.findViewById(R.id.go_tv)

        // isLogin true means a signed-in user with an empty cart, whose button opens MainActivity
        // on tab 0; false shows a login prompt that opens LoginCodeActivity.
        if (isLogin) {
            mesTv?.text = "购物车空空如也~"
            goTv?.text = "去逛逛"
            goTv?.setOnClickListener {
                val intent = Intent(activity, MainActivity::class.java)
                intent.putExtra(MainActivity.TABINDEX, 0)
                startActivity(intent)
            }

        } else {
            mesTv?.text = "登录后才能购买商品哦~"
            goTv?.text = "立即登录"
            goTv?.setOnClickListener {
                activity?.let { LoginCodeActivity.actionStart(it) }

            }
        }
    }

    /**
     * Returning true asks BaseFragment to register this fragment for events, so receiveEvent can
     * get the refresh_cart_list code.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_cart
    }


}
