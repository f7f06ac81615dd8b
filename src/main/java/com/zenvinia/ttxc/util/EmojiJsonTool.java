/*
 * Loads the emoji.txt asset and passes it to F.fromJson with an anonymous Gson TypeToken, which
 * keeps the generic List<Emoji> type that a class literal would lose.
 */
package com.zenvinia.ttxc.util;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.neusmart.common.util.ResourceUtil;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.model.Emoji;

import java.util.List;

public class EmojiJsonTool {

    public static List<Emoji> parseEmojiData(Context context) {
        List<Emoji> emojiList = (List<Emoji>) F.fromJson(
                ResourceUtil.getFromAssets(context, "emoji.txt"),
                new TypeToken<List<Emoji>>() {
                }.getType());
        return emojiList;
    }
}
