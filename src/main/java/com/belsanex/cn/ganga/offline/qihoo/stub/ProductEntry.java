/*
 * One purchasable item from the offline config; PayAdapter.pay finds it by comparing id with the
 * numeric pay point string.
 */
package com.belsanex.cn.ganga.offline.qihoo.stub;

public final class ProductEntry {
    public int id;

    /**
     * 付费点的价格
     */
    public long amount;

    /**
     * 商品名称
     */
    public String productName;

    /**
     * 商品ID
     */
    public String productCode;

    /**
     * 商品数量
     */
    public int productCount;
}
