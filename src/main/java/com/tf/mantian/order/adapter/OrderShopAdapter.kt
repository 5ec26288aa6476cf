/*
 * Lists orders, binding for each its trade number, payable amount, a status label, one action
 * button and a nested list of its goods. convert first wires the row and button clicks, then maps
 * orderState to the label and button text, then gives the inner RecyclerView a fresh adapter over
 * appOrderItems. Button actions are not handled here but posted as EventBus events carrying either
 * sn or outTradeNo. Only confirming receipt also changes local state, setting the order to
 * "success" and redrawing the list. The nested OrderLittleShopAdapter differs from the same-named
 * top-level class: its goods rows open order details by the parent's sn.
 */
package com.tf.mantian.order.adapter

import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tf.mantian.R
import com.tf.mantian.order.OrderDetailsActivity
import com.tf.mantian.order.api.OrderListApi
import com.tf.mantian.utils.EventBusUtil
import com.tf.mantian.utils.EventCode
import com.tf.mantian.utils.EventTo
import com.tf.mantian.utils.ImageLoader
import com.tf.mantian.view.AlertDialog

class OrderShopAdapter(data: MutableList<OrderListApi.ShopBean.ResultDTO>?) :
    BaseQuickAdapter<OrderListApi.ShopBean.ResultDTO, BaseViewHolder>(
        R.layout.order_shop_item,
        data
    ) {


    override fun convert(helper: BaseViewHolder, resultDTO: OrderListApi.ShopBean.ResultDTO) {
        helper.setText(R.id.order_sn_tv, resultDTO.outTradeNo)
        helper.setText(R.id.order_money_tv, resultDTO.payableAmount)
        // The whole row opens order details keyed by sn, while the buy-again events below carry
        // outTradeNo instead.
        helper.getView<LinearLayout>(R.id.cly).setOnClickListener {
            OrderDetailsActivity.actionStart(context, resultDTO.sn)
        }
        helper.getView<Button>(R.id.btn).setOnClickListener {
            // The button's action follows orderState. "none" sends again_pay with sn, "delivering"
            // asks for confirmation, and the other listed states send buy_again with outTradeNo.
            // Any other state does nothing.
            when (resultDTO.orderState) {
                "deliver" -> {
                    EventBusUtil.sendEvent(EventTo(EventCode.buy_again, resultDTO.outTradeNo, ""))
                }
                "none" -> {
                    EventBusUtil.sendEvent(EventTo(EventCode.again_pay, resultDTO.sn, 1))
                }
                "success" -> {
                    EventBusUtil.sendEvent(EventTo(EventCode.buy_again, resultDTO.outTradeNo, ""))

                }
                "closure" -> {
                    EventBusUtil.sendEvent(EventTo(EventCode.buy_again, resultDTO.outTradeNo, ""))
                }
                "aftermarket" -> {
                    EventBusUtil.sendEvent(EventTo(EventCode.buy_again, resultDTO.outTradeNo, ""))

                }
                "cancel" -> {
                    EventBusUtil.sendEvent(EventTo(EventCode.buy_again, resultDTO.outTradeNo, ""))
                }
                "delivering" -> {
                    // Only the button labelled 确定, wired through setNegativeButton, sends the
                    // event; the one labelled 取消 is given an empty action.
                    AlertDialog(context).builder()
                        .setTitle("确认已收到货")
                        .setMsg("确认是否收到货物，有疑问请联系商家、")
                        .setPositiveButton("取消", {})
                        .setNegativeButton("确定", {
                            EventBusUtil.sendEvent(EventTo(EventCode.confirmReceipt, resultDTO.sn, ""))
                            // Mutating the bound item changes the object held in the adapter's
                            // data, so the rebind triggered next shows 交易成功 and 再次购买 without a
                            // reload; notifyDataSetChanged rebinds every row, not just this one.
                            resultDTO.orderState = "success"
                            notifyDataSetChanged()
                        })
                        .show()
                }
            }

        }
        // An orderState outside these seven values sets neither text, so a recycled row keeps
        // whatever label and button text it last showed.
        when (resultDTO.orderState) {
            "deliver" -> {
                helper.setText(R.id.order_state_tv, "待发货")
                helper.setText(R.id.btn, "再次购买")
            }
            "none" -> {
                helper.setText(R.id.order_state_tv, "待付款")
                helper.setText(R.id.btn, "继续支付")

            }
            "success" -> {
                helper.setText(R.id.order_state_tv, "交易成功")
                helper.setText(R.id.btn, "再次购买")

            }
            "closure" -> {
                helper.setText(R.id.order_state_tv, "交易关闭")
                helper.setText(R.id.btn, "再次购买")
            }

            "aftermarket" -> {
                helper.setText(R.id.btn, "再次购买")
                helper.setText(R.id.order_state_tv, "售后")
            }
            "cancel" -> {
                helper.setText(R.id.order_state_tv, "已取消")
                helper.setText(R.id.btn, "再次购买")

            }
            "delivering" -> {
                helper.setText(R.id.order_state_tv, "待收货")
                helper.setText(R.id.btn, "确认收货")

            }
        }
        // With two arguments this resolves to the nested class below, not the top-level one; a new
        // inner adapter and layout manager are built on every bind.
        var itemsAdapter =
            OrderLittleShopAdapter(resultDTO.appOrderItems, resultDTO.sn)
        helper.getView<RecyclerView>(R.id.recyclerView_shop).layoutManager =
            StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        itemsAdapter.animationEnable = true
        helper.getView<RecyclerView>(R.id.recyclerView_shop).adapter = itemsAdapter

    }

    /**
     * Same layout and bindings as the top-level OrderLittleShopAdapter, except a tap opens the
     * order holding the item rather than the goods page, which is why it keeps that order's sn.
     */
    class OrderLittleShopAdapter(
        data: MutableList<OrderListApi.ShopBean.ResultDTO.AppOrderItemsDTO>?,
        var sn: String
    ) :
        BaseQuickAdapter<OrderListApi.ShopBean.ResultDTO.AppOrderItemsDTO, BaseViewHolder>(
            R.layout.order_shop_little_item,
            data
        ) {
        override fun convert(
            helper: BaseViewHolder,
            resultDTO: OrderListApi.ShopBean.ResultDTO.AppOrderItemsDTO
        ) {

            helper.setText(R.id.tv_title, resultDTO.goodsName)
            helper.setText(R.id.sku_name, resultDTO.specsName)
            helper.setText(R.id.num_tv, "x" + resultDTO.number)
            helper.setText(R.id.price_tv, "¥" + resultDTO.goodsPrice)
            ImageLoader.load(helper.getView<ImageView>(R.id.image), resultDTO.fileUrl)

            helper.getView<LinearLayout>(R.id.cl).setOnClickListener {
                OrderDetailsActivity.actionStart(context, sn)
            }
        }
    }
}
