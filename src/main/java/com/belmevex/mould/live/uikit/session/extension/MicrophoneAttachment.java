/*
 * Holds the list of microphone entries. The list is decoded by Gson from the message's top-level
 * "microphone" array and packed back under the same key. Its type code is MsgText (9). The
 * package-private constructor limits creation to this package, where CustomAttachParser builds it.
 */
package com.belmevex.mould.live.uikit.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.belmevex.mould.live.bean.MicrophoneBean;

import java.util.Arrays;
import java.util.List;

/**
 * 麦序
 */

public class MicrophoneAttachment extends CustomAttachment {

    private List<MicrophoneBean> microphone;

    MicrophoneAttachment() {
        super(CustomAttachmentType.MsgText);
    }

    @Override
    protected void parseData(JSONObject data) {
        // Arrays.asList gives a fixed-size list, so add or remove on getMicrophone's result
        // throws. Use setMicrophone to replace the list instead.
        microphone = Arrays.asList(new Gson().fromJson(data.getString("microphone"), MicrophoneBean[].class));
    }

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("microphone", microphone);
        return jsonObject;
    }

    public List<MicrophoneBean> getMicrophone() {
        return microphone;
    }

    public void setMicrophone(List<MicrophoneBean> microphone) {
        this.microphone = microphone;
    }
}
