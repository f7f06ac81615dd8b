/*
 * Turns bracketed tokens such as [微笑] in text into inline image spans. A static table maps each
 * exact token, brackets included, to a mipmap resource. A regex finds every bracketed run, and
 * only runs present in the table get a VerticalImageSpan sized by the drawable's aspect ratio.
 * emojiCount counts bracketed runs with the same regex without consulting the table, so unknown
 * tokens are counted too.
 */
package com.zenvinia.ttxc.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;

import com.neusmart.common.view.VerticalImageSpan;
import com.zenvinia.ttxc.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情符号管理工具类
 *
 *
 *
 */
public class EmojiUtil {

    /**
     * Matches an opening bracket, one or more characters that are not a closing bracket, then a
     * closing bracket; an empty pair [] is not matched, and in "[a[b]" the whole of "[a[b]" is the
     * match.
     */
    private static final String REGULAR_EXPRESSION = "\\[[^\\]]+\\]";

    /**
     * The pattern has no letters, so CASE_INSENSITIVE does not change what it matches; map lookup
     * stays case-sensitive, so [ok] is found but gets no span while [OK] does.
     */
    private static final Pattern PATTERN = Pattern.compile(REGULAR_EXPRESSION, Pattern.CASE_INSENSITIVE);

    /**
     * Filled once when the class loads; keys must include the brackets to equal the text the regex
     * returns.
     */
    private static Map<String, Integer> mEmojiMap = new HashMap<String, Integer>();

    static {

        // Adding a token here is enough for both counting and rendering; each key is the literal
        // text users type, brackets included.
        mEmojiMap.put("[置顶]", R.mipmap.ic_stick);
        mEmojiMap.put("[楼主]", R.mipmap.ic_host);
        mEmojiMap.put("[微笑]", R.mipmap.smile);
        mEmojiMap.put("[撇嘴]", R.mipmap.wink);
        mEmojiMap.put("[色]", R.mipmap.lech);
        mEmojiMap.put("[发呆]", R.mipmap.daze);
        mEmojiMap.put("[得意]", R.mipmap.complacent);
        mEmojiMap.put("[流泪]", R.mipmap.crying);
        mEmojiMap.put("[害羞]", R.mipmap.blush);
        mEmojiMap.put("[闭嘴]", R.mipmap.lips_sealed);
        mEmojiMap.put("[睡]", R.mipmap.snooze);
        mEmojiMap.put("[大哭]", R.mipmap.weeping);
        mEmojiMap.put("[尴尬]", R.mipmap.embarrassed);
        mEmojiMap.put("[发怒]", R.mipmap.angry);
        mEmojiMap.put("[调皮]", R.mipmap.tongue_out);
        mEmojiMap.put("[呲牙]", R.mipmap.big_smile);
        mEmojiMap.put("[惊讶]", R.mipmap.surprised);
        mEmojiMap.put("[难过]", R.mipmap.sad_smile);
        mEmojiMap.put("[酷]", R.mipmap.cool);
        mEmojiMap.put("[冷汗]", R.mipmap.cold_sweating);
        mEmojiMap.put("[抓狂]", R.mipmap.hysteria);
        mEmojiMap.put("[吐]", R.mipmap.puke);
        mEmojiMap.put("[偷笑]", R.mipmap.snicker);
        mEmojiMap.put("[愉快]", R.mipmap.lovely);
        mEmojiMap.put("[白眼]", R.mipmap.scorm);
        mEmojiMap.put("[傲慢]", R.mipmap.haughty);
        mEmojiMap.put("[饥饿]", R.mipmap.hungry);
        mEmojiMap.put("[困]", R.mipmap.sleepy);
        mEmojiMap.put("[惊恐]", R.mipmap.terrified);
        mEmojiMap.put("[流汗]", R.mipmap.sweating);
        mEmojiMap.put("[憨笑]", R.mipmap.smirking);
        mEmojiMap.put("[悠闲]", R.mipmap.soldier);
        mEmojiMap.put("[奋斗]", R.mipmap.struggle);
        mEmojiMap.put("[咒骂]", R.mipmap.curse);
        mEmojiMap.put("[疑问]", R.mipmap.query);
        mEmojiMap.put("[嘘]", R.mipmap.whew);
        mEmojiMap.put("[晕]", R.mipmap.faint);
        mEmojiMap.put("[疯了]", R.mipmap.torment);
        mEmojiMap.put("[衰]", R.mipmap.unlucky);
        mEmojiMap.put("[骷髅]", R.mipmap.skull);
        mEmojiMap.put("[敲打]", R.mipmap.beat);
        mEmojiMap.put("[再见]", R.mipmap.bye);
        mEmojiMap.put("[擦汗]", R.mipmap.toweling);
        mEmojiMap.put("[抠鼻]", R.mipmap.dig_nose);
        mEmojiMap.put("[鼓掌]", R.mipmap.applaud);
        mEmojiMap.put("[糗大了]", R.mipmap.make_a_fool);
        mEmojiMap.put("[坏笑]", R.mipmap.evil_grin);
        mEmojiMap.put("[左哼哼]", R.mipmap.left_groan);
        mEmojiMap.put("[右哼哼]", R.mipmap.right_groan);
        mEmojiMap.put("[哈欠]", R.mipmap.yawn);
        mEmojiMap.put("[鄙视]", R.mipmap.despise);
        mEmojiMap.put("[委屈]", R.mipmap.feel_wronged);
        mEmojiMap.put("[快哭了]", R.mipmap.will_cry);
        mEmojiMap.put("[阴险]", R.mipmap.insidious);
        mEmojiMap.put("[亲亲]", R.mipmap.kiss);
        mEmojiMap.put("[吓]", R.mipmap.frighten);
        mEmojiMap.put("[可怜]", R.mipmap.pitiful);
        mEmojiMap.put("[菜刀]", R.mipmap.broadsword);
        mEmojiMap.put("[西瓜]", R.mipmap.watermelon);
        mEmojiMap.put("[啤酒]", R.mipmap.beer);
        mEmojiMap.put("[篮球]", R.mipmap.basketball);
        mEmojiMap.put("[乒乓]", R.mipmap.ping_pong);
        mEmojiMap.put("[咖啡]", R.mipmap.coffee);
        mEmojiMap.put("[饭]", R.mipmap.rice_emoji);
        mEmojiMap.put("[猪头]", R.mipmap.pig);
        mEmojiMap.put("[玫瑰]", R.mipmap.rose);
        mEmojiMap.put("[凋谢]", R.mipmap.fade);
        mEmojiMap.put("[嘴唇]", R.mipmap.lip);
        mEmojiMap.put("[爱心]", R.mipmap.heart);
        mEmojiMap.put("[心碎]", R.mipmap.broken_heart);
        mEmojiMap.put("[蛋糕]", R.mipmap.cake);
        mEmojiMap.put("[闪电]", R.mipmap.flashing);
        mEmojiMap.put("[炸弹]", R.mipmap.bomb);
        mEmojiMap.put("[刀]", R.mipmap.knife);
        mEmojiMap.put("[足球]", R.mipmap.football);
        mEmojiMap.put("[瓢虫]", R.mipmap.bug);
        mEmojiMap.put("[便便]", R.mipmap.shit);
        mEmojiMap.put("[月亮]", R.mipmap.moon);
        mEmojiMap.put("[太阳]", R.mipmap.sun);
        mEmojiMap.put("[礼物]", R.mipmap.gift);
        mEmojiMap.put("[拥抱]", R.mipmap.hug);
        mEmojiMap.put("[强]", R.mipmap.powerful);
        mEmojiMap.put("[弱]", R.mipmap.weak);
        mEmojiMap.put("[握手]", R.mipmap.handshake);
        mEmojiMap.put("[胜利]", R.mipmap.victory);
        mEmojiMap.put("[抱拳]", R.mipmap.hold_fist_salute);
        mEmojiMap.put("[勾引]", R.mipmap.seduce);
        mEmojiMap.put("[拳头]", R.mipmap.fist);
        mEmojiMap.put("[差劲]", R.mipmap.disappointing);
        mEmojiMap.put("[爱你]", R.mipmap.love_you);
        mEmojiMap.put("[NO]", R.mipmap.no);
        mEmojiMap.put("[OK]", R.mipmap.ok);
        mEmojiMap.put("[爱情]", R.mipmap.love);
        mEmojiMap.put("[飞吻]", R.mipmap.blow_kiss);
        mEmojiMap.put("[跳跳]", R.mipmap.jump);
        mEmojiMap.put("[发抖]", R.mipmap.tremble);
        mEmojiMap.put("[怄火]", R.mipmap.was_the_fire);
        mEmojiMap.put("[转圈]", R.mipmap.turn_around);
        mEmojiMap.put("[磕头]", R.mipmap.kotow);
        mEmojiMap.put("[回头]", R.mipmap.come_back);
        mEmojiMap.put("[跳绳]", R.mipmap.rope_skipping);
        mEmojiMap.put("[投降]", R.mipmap.surrender);
    }

    /**
     * Wraps dealExpression and returns null instead of throwing on any exception, such as a
     * resource that cannot be loaded, so callers must handle a null result.
     */
    public static SpannableString getExpressionString(Context context, String content){
        SpannableString spannableString = null;

        try{
            spannableString = dealExpression(context, content);
        } catch(Exception e){
            e.printStackTrace();
        }

        return spannableString;
    }

    /**
     * Counts every bracketed run, known or not: "[微笑]hi[xyz]" gives 2.
     */
    public static int emojiCount(String content){
        Matcher matcher = PATTERN.matcher(content);
        int emojiCount = 0;
        while(matcher.find()){
            emojiCount++;
        }
        return emojiCount;
    }

    /**
     * Scans with find(start) so each search resumes right after the previous token: for
     * "[微笑]ab[xyz]" the first match spans 0 to 4, gets a span and sets start to 4; the next match,
     * [xyz] at 6 to 11, has no table entry and moves start to 11; find then fails.
     */
    private static SpannableString dealExpression(Context context, String content){

        SpannableString spannableString = new SpannableString(content);
        Matcher matcher = PATTERN.matcher(spannableString);

        int start = 0;

        while(matcher.find(start)){

            String matchSubstring = matcher.group();

            // Lookup uses the exact matched text; unknown bracketed text is left as plain
            // characters.
            Integer value = mEmojiMap.get(matchSubstring);
            if(value == null){
                // Skips past the whole unknown token so its text is not searched again.
                start = matcher.start() + matchSubstring.length();
                continue;
            }
            int emojiId = value.intValue();

            if(emojiId != 0){

                // The drawable is loaded only to read its intrinsic size; the span itself is built
                // from the resource id.
                Drawable drawable = context.getResources().getDrawable(emojiId);
                VerticalImageSpan span = new VerticalImageSpan(context, emojiId);
                // Width over height, so a 48 by 32 drawable gives 1.5; multiplying by 1.0 forces
                // floating division, which would otherwise truncate the result to 1.
                double ratio = drawable.getIntrinsicWidth() * 1.0 / (drawable.getIntrinsicHeight());
                span.setRatio(ratio);

                int matchStart = matcher.start();
                int end = matchStart + matchSubstring.length();
                start = end;

                // The token's characters stay in the text under the image, so length and copying
                // still see [微笑] as four characters.
                spannableString.setSpan(span, matchStart, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

}
