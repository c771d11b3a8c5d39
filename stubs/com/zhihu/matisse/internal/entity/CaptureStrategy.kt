// Stand-in for Matisse's CaptureStrategy (com.zhihu.matisse.internal.entity), which no registry serves.
package com.zhihu.matisse.internal.entity

data class CaptureStrategy(val isPublic: Boolean, val authority: String)
