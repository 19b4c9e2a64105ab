/*
 * Maps emotion names from a string-array resource to drawables named face_001, face_002 and so on
 * by array position, and resolves those names to drawables or resource ids. ChatBubbleView.replace
 * uses getEmotionByName for its image spans, while convertEmotion scans a whole string by itself.
 */
package com.welnotra.ui.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmotionsBuilder {
    private HashMap<String, String> emotionResources;
    private String[] emotionNames;
    private Context context;

    public EmotionsBuilder(Context context) {
        emotionResources = new HashMap<String, String>();
        this.context = context;
        emotionNames = context.getResources().getStringArray(2131558403);
        DecimalFormat format = new DecimalFormat("000");
        String key = "face_";
        String resName;
        for (int i = 0; i < emotionNames.length; i++) {

            // Position i maps to face_ plus i+1 padded to three digits, e.g. the 12th name (i =
            // 11) gives face_012; a repeated name keeps the later position.
            resName = key + format.format(i + 1);
            emotionResources.put(emotionNames[i], resName);
        }
    }

    public SpannableString convertEmotion(Context context, String emotionText) {
        SpannableString builder = new SpannableString(emotionText);
        // Brackets are swapped for full-width ones before matching. The lazy pattern ends each
        // match at the first closing bracket and, unlike buildContent's, accepts any characters
        // between the brackets, newlines included.
        String bracketText = emotionText.replace("[", "【").replace("]", "】");
        Pattern pattern = Pattern.compile("(【(\n|.)*?】)");
        Matcher matcher = pattern.matcher(bracketText);
        List<String> emotions = new ArrayList<String>();
        // 尚未处理的剩余文本
        String txt = emotionText;
        String sym = "";
        int resId = 0;
        int start;
        int end;
        while (matcher.find()) {
            sym = matcher.group().replace("【", "[").replace("】", "]");
            emotions.add(sym);
            // The bracket swap keeps the text length, so the match positions are also the
            // positions in the original text.
            start = matcher.start();
            end = matcher.end();
            // Unknown names give id 0, and a span is added only when decoding yields a bitmap.
            resId = getEmotionResIdByName(sym);
            // 创建图片
            android.graphics.Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                    resId);
            if (bitmap != null) {
                builder.setSpan(new ImageSpan(this.context, bitmap), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Stops once a match ends at the last character.
            if (end < emotionText.length()) {
                txt = emotionText.substring(end);
            } else {
                break;
            }
        }
        return builder;
    }

    /**
     * 按名称取得表情
     */
    public Drawable getEmotionByName(String emotionName) {
        Drawable drawable = null;
        String img = emotionResources.get(emotionName);
        if (img != null) {
            // The name is resolved to face_NNN and then to a drawable id by name at call time;
            // unknown names return null.
            int id = context.getResources().getIdentifier(img, "drawable",
                    context.getPackageName());
            drawable = context.getResources().getDrawable(id);
        }
        return drawable;
    }

    /**
     * 获取表情名称列表
     */
    public String[] getEmotionNames() {
        // Returns the internal array itself, not a copy; the name map was built at construction
        // and does not follow later changes to the array.
        return emotionNames;
    }

    /**
     * 按名称取得表情资源ID
     */
    public int getEmotionResIdByName(String emotionName) {
        int drawableId = 0;
        String img = emotionResources.get(emotionName);
        if (img != null) {
            drawableId = context.getResources().getIdentifier(img, "drawable",
                    context.getPackageName());
        }
        return drawableId;
    }

    /**
     * 是否是表情名称
     */
    public boolean isEmotionName(String emotionName) {
        return emotionResources.containsKey(emotionName);
    }
}
