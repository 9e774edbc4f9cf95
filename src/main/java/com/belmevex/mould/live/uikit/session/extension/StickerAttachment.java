/*
 * Builds and reads a sticker chat attachment named by a catalog and a sticker name, both kept as
 * strings under fixed keys. The two-argument constructor chains to the no-argument one so the
 * attachment type is set before the fields.
 */
package com.belmevex.mould.live.uikit.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 贴图消息（type 3）: data {"catalog": 贴图分类, "chartlet": 贴图名}.
 */
public class StickerAttachment extends CustomAttachment {

    private final String KEY_CATALOG = "catalog";
    private final String KEY_CHARTLET = "chartlet";

    private String catalog;
    private String chartlet;

    public StickerAttachment() {
        super(CustomAttachmentType.Sticker);
    }

    public StickerAttachment(String catalog, String chartlet) {
        this();
        this.catalog = catalog;
        this.chartlet = chartlet;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A missing key sets its field to null rather than keeping the earlier value.
        this.catalog = data.getString(KEY_CATALOG);
        this.chartlet = data.getString(KEY_CHARTLET);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_CATALOG, catalog);
        data.put(KEY_CHARTLET, chartlet);
        return data;
    }

    public String getCatalog() {
        return catalog;
    }

    public String getChartlet() {
        return chartlet;
    }
}
