/*
 * Builds a vertical panel whose menu drops down over a content view, behind a dimming mask. The
 * constructor reads colours, sizes, icons and a height fraction from attributes. It then stacks an
 * empty tab row, a 1dp underline and a frame container. setDropDownMenu fills that frame with the
 * content, the mask and a popup holder sized from the screen height. It must run before
 * showPopupMenu, closeMenu or isShowing, since they use the holder and mask it creates.
 */
package com.garralin.baselibrary.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.garralin.baselibrary.R

class SingleDropDownMenu : LinearLayout {
    /**
     * 弹出菜单父布局
     */
    private lateinit var popupMenuViews: FrameLayout

    /**
     * 遮罩半透明View，点击可关闭DropDownMenu
     */
    private var maskView: View? = null

    /**
     * container
     */
    private var containerView: FrameLayout? = null

    /**
     * 分割线颜色
     */
    private var dividerColor = -0x333334

    /**
     * 菜单选中时的颜色
     */
    private var textSelectedColor = -0x76f37b

    /**
     * 菜单未选中时的颜色
     */
    private var textUnselectedColor = -0xeeeeef

    /**
     * 遮罩颜色
     */
    private var maskColor = -0x77777778

    /**
     * 菜单字体大小
     */
    private var menuTextSize = 14

    /**
     * 菜单选中时的图标
     */
    private var menuSelectedIcon = 0

    /**
     * 菜单未选中时的图标
     */
    private var menuUnselectedIcon = 0

    /**
     * 下拉菜单高度占总屏高的百分比
     */
    private var menuHeighPercent = 0.5f

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
        // Each attribute falls back to the field's current value, so the initialisers above act as
        // defaults when the XML omits an attribute.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyDropDownMenu)
        val underlineColor = typedArray.getColor(R.styleable.MyDropDownMenu_ddunderlineColor, -0x333334)
        dividerColor = typedArray.getColor(R.styleable.MyDropDownMenu_dddividerColor, dividerColor)
        textSelectedColor = typedArray.getColor(R.styleable.MyDropDownMenu_ddtextSelectedColor, textSelectedColor)
        textUnselectedColor = typedArray.getColor(R.styleable.MyDropDownMenu_ddtextUnselectedColor, textUnselectedColor)
        maskColor = typedArray.getColor(R.styleable.MyDropDownMenu_ddmaskColor, maskColor)
        // The fallback of 14 is returned as-is, so without the attribute the size is 14 px rather
        // than a density-scaled value.
        menuTextSize = typedArray.getDimensionPixelSize(R.styleable.MyDropDownMenu_ddmenuTextSize, menuTextSize)
        menuSelectedIcon = typedArray.getResourceId(R.styleable.MyDropDownMenu_ddmenuSelectedIcon, menuSelectedIcon)
        menuUnselectedIcon = typedArray.getResourceId(R.styleable.MyDropDownMenu_ddmenuUnselectedIcon, menuUnselectedIcon)
        menuHeighPercent = typedArray.getFloat(R.styleable.MyDropDownMenu_ddmenuMenuHeightPercent, menuHeighPercent)
        typedArray.recycle()

        //为DropDownMenu添加TabMenuView
        addView(LinearLayout(context), 0)

        //为DropDownMenu添加下划线
        val underLine = View(getContext())
        // dpTpPx rounds to the nearest pixel: 1dp at density 2.75 gives 2.75 px, plus 0.5 is 3.25,
        // and truncation gives 3 px.
        val params = LayoutParams(LayoutParams.MATCH_PARENT, dpTpPx(1f))
        underLine.layoutParams = params
        underLine.setBackgroundColor(underlineColor)
        addView(underLine, 1)

        //初始化动画主体内容布局
        containerView = FrameLayout(context)
        containerView!!.layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(containerView, 2)
    }

    fun setDropDownMenu(popupView: View, contentView: View) {
        // Container order matters: the content at index 0 sits underneath, the mask at 1 covers
        // it, and the popup holder at 2 draws on top.
        containerView!!.addView(contentView, 0)

        //和contentView大小一致的mask
        maskView = View(context)
        maskView!!.layoutParams = FrameLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
        )
        maskView!!.setBackgroundColor(maskColor)
        // Tapping the dimmed area closes the menu.
        maskView!!.setOnClickListener { closeMenu() }
        containerView!!.addView(maskView, 1)
        maskView!!.visibility = GONE

        // Removes any view already at index 2 of the container before the new popup holder is
        // placed there.
        if (containerView!!.getChildAt(2) != null) {
            containerView!!.removeViewAt(2)
        }

        //初始化弹出菜单容器布局
        popupMenuViews = FrameLayout(context)
        val screenSize = getScreenSize(context)
        // The height is a fraction of the screen height, truncated: a 1920 px tall screen with the
        // default 0.5 gives a 960 px holder.
        popupMenuViews.layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, (screenSize.y * menuHeighPercent).toInt())
        containerView!!.addView(popupMenuViews, 2)

        popupView.layoutParams = ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        popupMenuViews.addView(popupView, 0)
        // Both layers start hidden, so nothing covers the content until showPopupMenu is called.
        popupMenuViews.visibility = GONE
    }

    /**
     * 获取屏幕尺寸
     *
     * @param context context
     * @return screen size
     */
    fun getScreenSize(context: Context): Point {
        // Reads the default display's size through WindowManager into a new Point, with x as width
        // and y as height in pixels.
        val windowManager =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val screeSize = Point()
        display.getSize(screeSize)
        return screeSize
    }


    /**
     * 关闭菜单
     */
    fun closeMenu() {
        // 关闭菜单
        popupMenuViews.visibility = GONE
        // popupMenuViews is lateinit and maskView is set only in setDropDownMenu, so calling this
        // earlier throws.
        popupMenuViews.animation = AnimationUtils.loadAnimation(context, R.anim.dd_menu_out)

        // 关闭遮罩
        maskView!!.visibility = GONE
        maskView!!.animation = AnimationUtils.loadAnimation(context, R.anim.dd_mask_out)
    }

    /**
     * DropDownMenu当前是否处于(显示)状态
     *
     * @return DropDownMenu当前是否处于(显示)状态
     */
    fun isShowing(): Boolean {
        // Returns true if the holder or its first child, the popup view, is shown; isShown also
        // requires every ancestor to be visible.
        return popupMenuViews.isShown || popupMenuViews.getChildAt(0).isShown
    }

    /**
     * 显示菜单
     */
    fun showPopupMenu() {
        // 显示菜单
        popupMenuViews.visibility = VISIBLE
        popupMenuViews.animation = AnimationUtils.loadAnimation(context, R.anim.dd_menu_in)

        // 显示遮罩
        maskView!!.visibility = VISIBLE
        maskView!!.animation = AnimationUtils.loadAnimation(context, R.anim.dd_mask_in)

        // Also makes the popup view itself visible, not only its holder.
        popupMenuViews.getChildAt(0).visibility = VISIBLE
    }

    /**
     * 将dp转为px
     *
     * @return 将dp转为px
     */
    fun dpTpPx(dpValue: Float): Int {
        // 加0.5实现四舍五入取整
        return (TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dpValue,
            this.resources.displayMetrics
        ) + 0.5).toInt()
    }
}
