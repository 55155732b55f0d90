/*
 * Bridges the game's payment requests to the Play Billing library and reports results to the
 * PottingMobile object, an optional PayCallBack and the statistics module. Each public entry point
 * builds one shared BillingClient on first use, with this object as purchases-updated listener. It
 * then calls startConnection with a listener class that carries on the specific job once setup
 * finishes. A purchase runs InternalPay, LaunchFlowSetupListener, launchBillingFlow,
 * PurchaseFlowListener and then onPurchasesUpdated. That last step consumes or acknowledges each
 * purchase and starts the price lookup that reports it for validation. InternalPay must run first,
 * because onPurchasesUpdated reads the SKU id, type and activity it stores.
 */
package com.solnevik.googlepay;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.solnevik.core.UnityPlayerBridge;
import com.solnevik.core.utils.LogUtils;
import com.solnevik.core.utils.SPUtils;
import com.solnevik.statistics.StatisticsManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PayUtil implements PurchasesUpdatedListener {
    
    /**
     * Result codes sent as internalPayResult and passed to PayCallBack.onPayFail;
     * PurchaseFlowListener and LaunchFlowSetupListener use the same values as literals.
     */
    private static final String NO_SERVICE = "-1";
    private static final String ERROR = "0";
    private static final String OK = "1";
    private static final String USER_CANCEL = "2";
    private static final String ITEM_UNAVAILABLE = "3";
    private static final String ITEM_ALREADY_OWNED = "4";
    /**
     * Name of the SKU detail reply message, and the SPUtils key that SkuDetailsSubsListener writes
     * and send reads.
     */
    private static final String SKU_DETAIL = "SkuDetail";
    static final String TAG = "PayUtil";
    
    /**
     * SKU type strings of the Play Billing library; handlePurchase and handleCheckPurchase compare
     * against them to choose acknowledge or consume.
     */
    public static final String INAPP = "inapp";
    public static final String SUBS = "subs";
    private static final String UNITY_OBJECT = "PottingMobile";
    
    /**
     * Last activity passed to InternalPay or querySkuDetail; used to build the client and to show
     * toasts in onPurchasesUpdated.
     */
    Activity        activity;
    BillingClient   billingClient;
    PayCallBack     mPayCallBack;
    /**
     * SKU id and type of the latest InternalPay call; onPurchasesUpdated reads them for failure
     * events and to choose consume or acknowledge.
     */
    private String  mSkuId;
    private String  mSkuType;
    /**
     * Extra id forwarded to validateAndTrackInAppPurchase; it stays empty until InternalPay sets
     * it.
     */
    String          actId = "";
    QueryPurchasesListener mQueryPurchasesListener;
    
    public PayUtil() {
    }
    
    public void InternalPay(Activity activity, String skuId, String skuType, String actId) {
        // A null activity or an empty SKU id or type is only logged, with no message to
        // PottingMobile or the callback; null SKU strings throw a NullPointerException at isEmpty.
        if (activity == null || skuId.isEmpty() || skuType.isEmpty()) {
            LogUtils.e(TAG, "初始化参数异常");
            return;
        }
        this.actId = actId;
        this.activity = activity;
        this.mSkuId = skuId;
        this.mSkuType = skuType;
        if (billingClient == null) {
            // setListener routes all purchase updates to onPurchasesUpdated, and the library
            // requires enablePendingPurchases before build.
            billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        }
        billingClient.startConnection(new LaunchFlowSetupListener(this, skuId, skuType));

        // The CallPay event is sent right away, before the connection or the purchase outcome is
        // known.
        sendEvent("CallPay", "{\"projectId\":\"" + skuId + "\"}");
    }
    
    /**
     * Finds purchases of one type that are still unacknowledged and settles them through
     * handleCheckPurchase; it is also called after an ITEM_ALREADY_OWNED result.
     */
    public void checkPurchases(Activity activity, String skuType) {
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        }
        billingClient.startConnection(new CheckPurchasesSetupListener(this, skuType));
    }
    
    public void queryHistoryPurchases(Activity activity, String skuType) {
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        }
        billingClient.startConnection(new QueryHistoryPurchasesSetupListener(this, skuType));
    }
    
    public void queryPurchases(Activity activity, String skuType) {
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        }
        billingClient.startConnection(new QueryPurchasesSetupListener(this, skuType));
    }
    
    /**
     * Looks up details for SKU ids given as a JSON string array, e.g. ["a","b"]; the inapp and
     * subs results are collected into skuDetails and sent as one SkuDetail message.
     */
    public void querySkuDetail(Activity activity, String skuIds) {
        if (activity == null) {
            LogUtils.e(TAG, "初始化参数异常");
            UnityPlayerBridge.sendMsg(UNITY_OBJECT, SKU_DETAIL, "");
            return;
        }
        if (TextUtils.isEmpty(skuIds)) {
            UnityPlayerBridge.sendMsg(UNITY_OBJECT, SKU_DETAIL, "");
            LogUtils.e(TAG, "查询ID不能为空");
            return;
        }
        this.activity = activity;
        //商品列表
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // StringListType only supplies the List<String> target type to Gson; malformed JSON makes
        // fromJson throw.
        List<String> skus = gson.fromJson(skuIds, (new StringListType(this)).getType());
        // Shared accumulator, filled first by SkuDetailsInAppListener and then by
        // SkuDetailsSubsListener.
        ArrayList<String> skuDetails = new ArrayList<>();
        
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        }
        billingClient.startConnection(new QuerySkuDetailSetupListener(this, skus, skuDetails, activity));
    }
    
    /**
     * A null argument is ignored, so this method cannot clear an existing callback.
     */
    public void setPayCallBack(PayCallBack payCallBack) {
        if (payCallBack != null) {
            mPayCallBack = payCallBack;
        }
    }
    
    public void setQueryPurchasesListener(QueryPurchasesListener queryPurchasesListener) {
        this.mQueryPurchasesListener = queryPurchasesListener;
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() == 0 && purchases != null) {
            // Success is reported before the purchases are consumed or acknowledged, so it does
            // not depend on that step.
            UnityPlayerBridge.sendMsg(UNITY_OBJECT, "internalPayResult", OK);
            if (mPayCallBack != null) {
                mPayCallBack.onPaySuccess();
            }
            for (Purchase purchase : purchases) {
                // mSkuType from the last InternalPay call decides consume or acknowledge for every
                // purchase in the list.
                handlePurchase(mSkuType, purchase);
            }
        } else if (result.getResponseCode() == 1) {
            UnityPlayerBridge.sendMsg(UNITY_OBJECT, "internalPayResult", USER_CANCEL);
            if (mPayCallBack != null) {
                mPayCallBack.onPayFail(USER_CANCEL);
            }
            Toast.makeText(activity, activity.getString(R.string.user_cancel), Toast.LENGTH_LONG).show();
            
            com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
            params.put("projectId", mSkuId);
            params.put("errorMsg", USER_CANCEL);
            sendEvent("PayFail", params.toJSONString());
        } else if (result.getResponseCode() == 7) {
            UnityPlayerBridge.sendMsg(UNITY_OBJECT, "internalPayResult", ERROR);
            LogUtils.e("ResponseCode:" + result.getResponseCode());
            if (mPayCallBack != null) {
                mPayCallBack.onPayFail(ERROR);
            }
            Toast.makeText(activity, "ITEM_ALREADY_OWNED", Toast.LENGTH_LONG).show();
            // Re-runs the purchase check so an owned but unacknowledged item of this type gets
            // consumed or acknowledged.
            checkPurchases(activity, mSkuType);
            com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
            params.put("projectId", mSkuId);
            params.put("errorMsg", ERROR);
            sendEvent("PayFail", params.toJSONString());
        } else {
            UnityPlayerBridge.sendMsg(UNITY_OBJECT, "internalPayResult", ERROR);
            LogUtils.e("ResponseCode:" + result.getResponseCode());
            if (mPayCallBack != null) {
                mPayCallBack.onPayFail(ERROR);
            }
            Toast.makeText(activity, activity.getString(R.string.pay_error), Toast.LENGTH_LONG).show();
            com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
            params.put("projectId", mSkuId);
            params.put("errorMsg", ERROR);
            sendEvent("PayFail", params.toJSONString());
        }
        
        
    }
    
    
    /**
     * Reconnects and runs PurchaseSetupListener, which looks up the SKU price and reports the
     * purchase for validation; this is the last step of both handlePurchase(type, purchase) and
     * handleCheckPurchase.
     */
    private void handlePurchase(Purchase purchase) {
        List<String> skuList = new ArrayList<>();
        skuList.add(purchase.getSku());
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        }
        billingClient.startConnection(new PurchaseSetupListener(this, skuList, purchase));

    }
    
    /**
     * 处理补单和订阅
     */
    final void handlePurchase(String type, Purchase purchase) {
        // Only purchases in the PURCHASED state (1) that are not yet acknowledged are handled;
        // pending or acknowledged ones trigger nothing, not even the success event.
        if (purchase.getPurchaseState() == 1 && !purchase.isAcknowledged()) {
            if (!TextUtils.isEmpty(type)) {
                // Subscriptions are acknowledged and one-time products consumed; consuming also
                // counts as acknowledgement and lets the item be bought again. Any other type
                // skips both but still reaches the reporting below.
                if (type.equals(SUBS)) {
                    AcknowledgePurchaseParams.Builder ackBuilder = AcknowledgePurchaseParams.newBuilder();
                    ackBuilder.setPurchaseToken(purchase.getPurchaseToken());
                    AcknowledgePurchaseParams ackParams = ackBuilder.build();
                    //发送信息给Google
                    billingClient.acknowledgePurchase(ackParams, new AcknowledgePurchaseListener(this, purchase));
                } else if (type.equals(INAPP)) {
                    ConsumeParams.Builder consumeBuilder = ConsumeParams.newBuilder();
                    consumeBuilder.setPurchaseToken(purchase.getPurchaseToken());
                    ConsumeParams consumeParams = consumeBuilder.build();
                    billingClient.consumeAsync(consumeParams, new PurchaseAckListener(this, purchase));
                }
            }
            
            //补单后进行正常流程
            handlePurchase(purchase);
            // The acknowledge or consume call is asynchronous, so validation reporting and this
            // event start without waiting for its result.
            sendEvent("youloftpaysuccess", "{\"projectId\":\"" + purchase.getSku() + "\"}");
        }
    }
    
    /**
     * Settles purchases the same way as handlePurchase(type, purchase), but its listeners send a
     * CheckPurchase message to PottingMobile and it sends no success event.
     */
    final void handleCheckPurchase(String type, Purchase purchase) {
        if (purchase.getPurchaseState() == 1 && !purchase.isAcknowledged()) {
            if (!TextUtils.isEmpty(type)) {
                if (type.equals(SUBS)) {
                    AcknowledgePurchaseParams.Builder ackBuilder = AcknowledgePurchaseParams.newBuilder();
                    ackBuilder.setPurchaseToken(purchase.getPurchaseToken());
                    AcknowledgePurchaseParams ackParams = ackBuilder.build();
                    billingClient.acknowledgePurchase(ackParams, new CheckPurchaseSubsListener(this));
                } else if (type.equals(INAPP)) {
                    ConsumeParams.Builder consumeBuilder = ConsumeParams.newBuilder();
                    consumeBuilder.setPurchaseToken(purchase.getPurchaseToken());
                    ConsumeParams consumeParams = consumeBuilder.build();
                    billingClient.consumeAsync(consumeParams, new CheckPurchaseInAppListener(this));
                }
            }
            
            handlePurchase(purchase);
        }
    }
    
    /**
     * Queries details of the single SKU, because the billing flow needs a SkuDetails object;
     * PurchaseFlowListener then launches the flow with the matching entry.
     */
    final void launchBillingFlow(String skuId, String skuType) {
        List<String> skuIds = new ArrayList<>();
        skuIds.add(skuId);
        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setSkusList(skuIds).setType(skuType);
        //异步查询商品
        billingClient.querySkuDetailsAsync(builder.build(), new PurchaseFlowListener(this, skuId));
    }

    
    
    
    
    /**
     * Joins ids inside brackets without quoting them: the list a, b gives "[a,b]" because the last
     * comma is replaced by ']'. A null or empty list gives an empty string, not "[]".
     */
    final String listToJson(List<String> ids) {
        if (ids == null || ids.size() == 0) {
            return "";
        }
        StringBuilder jsonStr = new StringBuilder();
        jsonStr.append("[");
        if (ids.size() > 0) {
            for (String id : ids) {
                jsonStr.append(id).append(",");
            }
            jsonStr.setCharAt(jsonStr.length() - 1, ']');
        } else {
            jsonStr.append("]");
        }
        return jsonStr.toString();
        
    }
    
    /**
     * Reads the SKU details cached under SkuDetail and, for each entry whose product id matches,
     * calls StatisticsManager.buyProduct by reflection; lookup or call failures are only printed.
     */
    private void send(String productId) {
        if (!productId.isEmpty()) {
            if (activity != null) {
                //从本地获取商品价格数据
                SPUtils mSPUtils = new SPUtils(activity);
                String jsonString = mSPUtils.getString(SKU_DETAIL, "");
                // With no cached details no event is sent; in this code only
                // SkuDetailsSubsListener writes that cache.
                if (TextUtils.isEmpty(jsonString)) {
                    return;
                }
                com.google.gson.Gson gson = new com.google.gson.Gson();
                Type listType = (new SkuBeanListType(this)).getType();
                List<SkuBean> skuBeansList = gson.fromJson(jsonString, listType);
                for (SkuBean skuBean : skuBeansList) {
                    if (skuBean.getProductId().equals(productId)) {
                        try {
                            Class<?> cls = Class.forName("com.solnevik.statistics.StatisticsManager");
                            Method method = cls.getMethod("buyProduct", String.class, String.class, String.class, String.class);
                            method.invoke(null, skuBean.getProductId(), skuBean.getPrice_currency_code(), skuBean.getType(), skuBean.getPrice());
                        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
    
    public static void sendEvent(String name, String param) {
        StatisticsManager.customEvent(name, param);
    }
    
    /**
     * Passes the purchase to StatisticsManager.validateAndTrackInAppPurchase by reflection, moving
     * actId to the last argument. The price is in micros as SkuDetails gives it, e.g. 990000 for
     * 0.99. Every reflection failure is printed and swallowed, so callers get no signal.
     */
    public static void validateAndTrackInAppPurchase(String actId, String publicKey, String signature, String purchaseData, long price, String currencyCode, String skuType) {
        try {
            Class<?> cls = Class.forName("com.solnevik.statistics.StatisticsManager");
            Method method = cls.getMethod("validateAndTrackInAppPurchase", String.class, String.class, String.class, long.class, String.class, String.class, String.class);
            method.invoke(null, publicKey, signature, purchaseData, price, currencyCode, skuType, actId);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
