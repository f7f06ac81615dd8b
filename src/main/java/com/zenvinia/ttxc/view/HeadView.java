/*
 * Title bar view that inflates R.layout.ab_common into itself, then reads the title text, the
 * right menu text and two visibility flags from the header styleable attributes. init looks up the
 * back button, the title and the right menu views and applies those values, so it must run after
 * inflation. Public setters change the title, the menu text and listener, and visibility
 * afterwards.
 */
package com.zenvinia.ttxc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvinia.ttxc.R;

public class HeadView extends RelativeLayout {
    private ImageButton abBack;

    private String titleName;
    private String rightMenuName;
    private TextView abTitle;
    private TextView abRightMenu;
    private boolean backVisible;
    private boolean rightMenuVisible;

    public HeadView(Context context) {
        this(context, null);
    }

    public HeadView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.ab_common, this);
        // Attributes are read by index: 3 is the title, 1 is the menu text, 0 shows the back
        // button and 2 shows the menu, both flags defaulting to false.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.header);
        titleName = ta.getString(3);
        rightMenuName = ta.getString(1);
        backVisible = ta.getBoolean(0, false);
        rightMenuVisible = ta.getBoolean(2, false);
        ta.recycle();

        init();
    }

    private void init() {
        abBack = (ImageButton) findViewById(R.id.ab_btn_back);
        setBackVisible(backVisible);

        abTitle = (TextView) findViewById(R.id.ab_title);
        abTitle.setText(titleName);

        abRightMenu = (TextView) findViewById(R.id.ab_right_menu);
        abRightMenu.setText(rightMenuName);
        setRightMenuVisible(rightMenuVisible);
    }

    public void setBackVisible(final boolean visible) {
        // INVISIBLE rather than GONE keeps the button's space, so the title does not shift.
        abBack.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setOnRightMenuListener(View.OnClickListener l) {
        abRightMenu.setOnClickListener(l);
    }

    public void setRightMenuText(String menuText) {
        // Setting menu text always makes the menu visible as well.
        setRightMenuVisible(true);
        abRightMenu.setText(menuText);
    }

    public void setRightMenuText(int menuText) {
        setRightMenuVisible(true);
        abRightMenu.setText(menuText);
    }

    public void setRightMenuVisible(boolean visiable) {
        abRightMenu.setVisibility(visiable ? VISIBLE : INVISIBLE);
    }

    public void setAbTitle(int resId) {
        abTitle.setText(resId);
    }

    public void setAbTitle(String title) {
        abTitle.setText(title);
    }

}
