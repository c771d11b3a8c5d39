// Stand-in for Matisse's resource class (com.zhihu.matisse.R), which no registry serves: the
// stand-in picker takes no theme, so the style id is 0.
package com.zhihu.matisse;

public final class R {
    public static final class style {
        public static final int Matisse_Zhihu = 0;
    }
}
