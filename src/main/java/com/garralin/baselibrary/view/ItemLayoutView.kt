/*
 * A RelativeLayout row with a left image, left text, left sub text, right text, right image and a
 * bottom line, configured from ItemLayout XML attributes. Construction reads every attribute into
 * fields first. It then inflates layout_item_view into itself, and each init step finds one child
 * and applies its fields. Reading must come before those steps. When the view is built from code
 * without attrs, nothing is inflated and every getter returns null. setTextFont fills in defaults:
 * a colour of 0 becomes color_333333 and a size of 0 becomes 14sp.
 */
package com.garralin.baselibrary.view

import android.content.Context
import android.content.res.TypedArray
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.garralin.baselibrary.R

/**
 * 美化布局
 * 使用该控件可实现常见的带左右两个带图片或文字的布局
 * @property mTvLeft TextView?
 * @property mIvLeft ImageView?
 * @property mTvSubLeft TextView?
 * @property mTvRight TextView?
 * @property mIvRight ImageView?
 * @property mContext Context
 * @property mTypedArray TypedArray
 * @property leftImage Int
 * @property leftImageSize Float
 * @property leftText String?
 * @property leftTextColor Int
 * @property leftTextSize Float
 * @property leftSubText String?
 * @property leftSubTextColor Int
 * @property leftSubTextSize Float
 * @property rightText String?
 * @property rightTextColor Int
 * @property rightTextSize Float
 * @property rightHintText String?
 * @property rightHintTextColor Int
 * @property rightImage Int
 * @property hasRightImage Boolean
 * @property line View?
 * @property hasBottomLine Boolean
 */
class ItemLayoutView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {
    /** View上下文 */
    private lateinit var mContext: Context

    /** TypeArray  */
    private lateinit var mTypedArray: TypedArray

    /** 自定义控件中控件  */
    private var mTvLeft: TextView? = null
    private var mIvLeft: ImageView? = null
    private var mTvSubLeft: TextView? = null
    private var mTvRight: TextView? = null
    private var mIvRight: ImageView? = null

    /** item 属性  */
    private var leftImage = 0
    /**
     * Sizes hold pixel values from getDimension. A colour, size or resource field left at 0 means
     * the attribute was not set.
     */
    private var leftImageSize = 0f
    private var leftText: String? = null
    private var leftTextColor = 0
    private var leftTextSize = 0f
    private var leftSubText: String? = null
    private var leftSubTextColor = 0
    private var leftSubTextSize = 0f
    private var rightText: String? = null
    private var rightTextColor = 0
    private var rightTextSize = 0f
    private var rightHintText: String? = null
    private var rightHintTextColor = 0
    private var rightImage = 0
    private var hasRightImage = false

    /** 分隔线视图  */
    private var line: View? = null
    private var hasBottomLine = false

    /**
     * This block comes after the property initializers, so the values it assigns are kept. Placed
     * above them, the initializers would run afterwards and reset every field to 0, null or false.
     */
    init {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        mContext = context
        // Without attrs the layout is never inflated, and the child fields stay null.
        if (attrs != null) {
            // 初始化自定义属性
            initTypedArray(attrs)
            // attachToRoot true adds the inflated children directly to this view, so findViewById
            // in the init steps finds them.
            LayoutInflater.from(mContext).inflate(R.layout.layout_item_view, this, true)
            // 初始化控件
            initLeftImageView()
            initLeftTextView()
            initLeftSubTextView()
            initRightTextView()
            initRightImage()
            initLine()
        }
    }

    private fun initTypedArray(attrs: AttributeSet) {
        // The constructor's defStyleAttr and defStyleRes are not passed here, so they only affect
        // RelativeLayout's own attributes.
        mTypedArray = mContext.obtainStyledAttributes(attrs, R.styleable.ItemLayout)
        leftImage = mTypedArray!!.getResourceId(R.styleable.ItemLayout_leftImage, 0)
        leftImageSize = mTypedArray!!.getDimension(R.styleable.ItemLayout_leftImageSize, 0f)
        leftText = mTypedArray!!.getString(R.styleable.ItemLayout_leftText)
        leftTextColor = mTypedArray!!.getColor(R.styleable.ItemLayout_leftTextColor, 0)
        leftTextSize = mTypedArray!!.getDimension(R.styleable.ItemLayout_leftTextSize, 0f)
        leftSubText = mTypedArray!!.getString(R.styleable.ItemLayout_leftSubText)
        leftSubTextColor = mTypedArray!!.getColor(R.styleable.ItemLayout_leftSubTextColor, 0)
        leftSubTextSize = mTypedArray!!.getDimension(R.styleable.ItemLayout_leftSubTextSize, 0f)
        rightText = mTypedArray!!.getString(R.styleable.ItemLayout_rightText)
        rightTextColor = mTypedArray!!.getColor(R.styleable.ItemLayout_rightTextColor, 0)
        rightTextSize = mTypedArray!!.getDimension(R.styleable.ItemLayout_rightTextSize, 0f)
        rightHintText = mTypedArray!!.getString(R.styleable.ItemLayout_rightHintText)
        rightHintTextColor = mTypedArray!!.getColor(R.styleable.ItemLayout_rightHintTextColor, 0)
        rightImage = mTypedArray!!.getResourceId(R.styleable.ItemLayout_rightImageSrc, 0)
        // hasRightImage and hasBottomLine default to true, so the right image and the line show
        // unless the XML turns them off.
        hasRightImage = mTypedArray!!.getBoolean(R.styleable.ItemLayout_hasRightImage, true)
        hasBottomLine = mTypedArray!!.getBoolean(R.styleable.ItemLayout_hasBottomLine, true)
        // The array is recycled once all reads are done, and it must not be read after this point.
        mTypedArray!!.recycle()
    }

    private fun initLeftImageView() {
        mIvLeft = findViewById(R.id.iv_left)
        if (mIvLeft != null) {
            // The cast requires iv_left to sit inside a LinearLayout in layout_item_view. For
            // example, 24dp at density 3 gives 72px for both width and height.
            if (leftImageSize != 0f) {
                val layoutParams = mIvLeft!!.layoutParams as LinearLayout.LayoutParams
                //把布局参数强转为LinearLayout.LayoutParams
                layoutParams.width = leftImageSize.toInt()
                //对获取的宽度进行赋值
                layoutParams.height = leftImageSize.toInt()
                //对获取的高度进行赋值
                mIvLeft!!.layoutParams = layoutParams
            }
            // With no leftImage the image is GONE and takes no space.
            if (leftImage == 0) {
                mIvLeft!!.visibility = GONE
            } else {
                mIvLeft!!.visibility = VISIBLE
                mIvLeft!!.setImageResource(leftImage)
            }
        }
    }

    private fun initLeftTextView() {
        mTvLeft = findViewById(R.id.tv_left_text)
        // The text is replaced only when leftText is non-empty, otherwise the layout's own text
        // stays. Unlike the sub text, this view is never hidden.
        if (!TextUtils.isEmpty(leftText)) {
            mTvLeft?.text = leftText
        }
        setTextFont(mTvLeft, leftTextColor, leftTextSize)
    }

    private fun initLeftSubTextView() {
        mTvSubLeft = findViewById(R.id.tv_left_sub_text)
        // The sub text shows only when it has text, so rows without it keep the single-line look.
        if (!TextUtils.isEmpty(leftSubText)) {
            mTvSubLeft?.text = leftSubText
            mTvSubLeft?.visibility = VISIBLE
        } else {
            mTvSubLeft?.visibility = GONE
        }
        setTextFont(mTvSubLeft, leftSubTextColor, leftSubTextSize)
    }

    private fun initRightTextView() {
        mTvRight = findViewById(R.id.tv_right)
        if (!TextUtils.isEmpty(rightText)) {
            mTvRight?.text = rightText
        }
        if (!TextUtils.isEmpty(rightHintText)) {
            mTvRight?.hint = rightHintText
        }
        // A hint colour of 0 counts as unset and keeps the default hint colour.
        if (rightHintTextColor != 0) {
            mTvRight?.setHintTextColor(rightHintTextColor)
        }
        setTextFont(mTvRight, rightTextColor, rightTextSize)
    }

    private fun initRightImage() {
        mIvRight = findViewById(R.id.iv_right)
        // rightImageSrc only replaces the layout's drawable when it is set. Visibility follows
        // hasRightImage alone, even when no source is given.
        if (rightImage != 0 && mIvRight != null) {
            mIvRight!!.setImageResource(rightImage)
        }
        mIvRight?.visibility = if (hasRightImage) VISIBLE else GONE
    }

    private fun initLine() {
        // The line is optional in the layout, so a missing view is skipped.
        line = findViewById(R.id.line)
        if (line != null) {
            line!!.visibility = if (hasBottomLine) VISIBLE else GONE
        }
    }

    /**
     * 设置字体颜色和大小
     * @param textView TextView?
     * @param leftTextColor Int
     * @param leftTextSize Float
     */
    private fun setTextFont(textView: TextView?, leftTextColor: Int, leftTextSize: Float) {
        // A colour of 0 (transparent black) cannot be chosen, because it falls back to
        // color_333333.
        if (leftTextColor != 0) {
            if (textView != null) {
                textView.setTextColor(leftTextColor)
            }
        } else {
            if (textView != null) {
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
            }
        }
        // setTextSize(float) takes sp. A missing size gives 14sp. A given size was read in pixels
        // and is converted back, so 16sp at scaledDensity 3 is 48px, then 48/3 + 0.5 = 16.5, which
        // truncates to 16sp.
        if (leftTextSize == 0f) {
            if (textView != null) {
                textView.setTextSize(14f)
            }
        } else {
            if (textView != null) {
                textView.setTextSize(px2sp(leftTextSize).toFloat())
            }
        }
    }

    /**
     * Adding 0.5 before truncation rounds to the nearest whole sp. For example, 27px at scale 2
     * gives 13.5 + 0.5 = 14, so fractional sp sizes are lost.
     */
    private fun px2sp(pxValue: Float): Int {
        val scale = mContext.resources.displayMetrics.scaledDensity
        return (pxValue / scale + 0.5f).toInt()
    }

    /**
     * These getters return null when the view was built without attrs, because nothing was
     * inflated.
     */
    fun getmIvLeft(): ImageView? {
        return mIvLeft
    }

    fun getmTvLeft(): TextView? {
        return mTvLeft
    }

    fun getmTvSubLeft(): TextView? {
        return mTvSubLeft
    }

    fun getmTvRight(): TextView? {
        return mTvRight
    }

    fun getmIvRight(): ImageView? {
        return mIvRight
    }

}
