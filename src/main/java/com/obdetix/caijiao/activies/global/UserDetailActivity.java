/*
 * Fills the eight text views of the user agreement screen with styled text. Each view gets one
 * title string and one content string from resources. buildChatSpan joins them in a new builder,
 * and the two append methods mark each piece with style and color spans. The range of the piece
 * being styled is kept in the shared selectStart and selectEnd fields.
 */
package com.obdetix.caijiao.activies.global;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.obdetix.caijiao.R;
import com.obdetix.caijiao.databinding.ActivityUserDetailBinding;

public class UserDetailActivity extends BaseActivity {
    private ActivityUserDetailBinding binding;
    /**
     * These span objects are created once per activity and reused for all eight texts. Each text
     * is its own builder, so each builder holds its own attachment of the same span objects.
     */
    StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
    RelativeSizeSpan titleSizeSpan = new RelativeSizeSpan(1.2f);
    ForegroundColorSpan darkColorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));//黑
    ForegroundColorSpan lightColorSpan = new
            ForegroundColorSpan(Color.parseColor("#555555"));//灰
    StyleSpan normalStyleSpan = new StyleSpan(Typeface.NORMAL);
    /**
     * These hold the range of the piece just appended. Each append method overwrites them, so they
     * are only valid inside one call.
     */
    int selectStart, selectEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before the tvUserDetail views below are used.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_detail);
        initActionBar("用户协议", null, null, true);
        binding.tvUserDetail1.setText(buildChatSpan(getString(R.string.user_detail_chat1_title),
                getString(R.string.user_detail_chat1_content)));
        binding.tvUserDetail2.setText(buildChatSpan(getString(R.string.user_detail_chat2_title),
                getString(R.string.user_detail_chat2_content)));
        binding.tvUserDetail3.setText(buildChatSpan(getString(R.string.user_detail_chat3_title),
                getString(R.string.user_detail_chat3_content)));
        binding.tvUserDetail4.setText(buildChatSpan(getString(R.string.user_detail_chat4_title),
                getString(R.string.user_detail_chat4_content)));
        binding.tvUserDetail5.setText(buildChatSpan(getString(R.string.user_detail_chat5_title),
                getString(R.string.user_detail_chat5_content)));
        binding.tvUserDetail6.setText(buildChatSpan(getString(R.string.user_detail_chat6_title),
                getString(R.string.user_detail_chat6_content)));
        binding.tvUserDetail7.setText(buildChatSpan(getString(R.string.user_detail_chat7_title),
                getString(R.string.user_detail_chat7_content)));
        binding.tvUserDetail8.setText(buildChatSpan(getString(R.string.user_detail_chat8_title),
                getString(R.string.user_detail_chat8_content)));
    }

    /**
     * The title comes first and the content follows. For example, a 4-char title and a 10-char
     * content give title spans over 0 to 4 and content spans over 4 to 14 in a 14-char result.
     */
    private SpannableStringBuilder buildChatSpan(String title, String content) {
        SpannableStringBuilder chat = new SpannableStringBuilder();
        appendTitle(chat, title);
        appendContent(chat, content);
        return chat;
    }

    private void appendTitle(SpannableStringBuilder chat, String title) {
        // Both bounds are taken before appending, so the start is the old length and the end is
        // the old length plus the title length.
        selectStart = chat.length();
        selectEnd = chat.length() + title.length();
        chat.append(title);
        // EXCLUSIVE_EXCLUSIVE keeps text added later at either edge out of this range, so the
        // content appended next does not turn bold or dark.
        chat.setSpan(boldSpan, selectStart, selectEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        chat.setSpan(darkColorSpan, selectStart, selectEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void appendContent(SpannableStringBuilder chat, String content) {
        // The start is the end of the title, which is where this append begins.
        selectStart = chat.length();
        selectEnd = chat.length() + content.length();
        chat.append(content);
        // The content gets a normal style span and the lighter color, so it stays distinct from
        // the bold, darker title.
        chat.setSpan(normalStyleSpan, selectStart, selectEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        chat.setSpan(lightColorSpan, selectStart, selectEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
