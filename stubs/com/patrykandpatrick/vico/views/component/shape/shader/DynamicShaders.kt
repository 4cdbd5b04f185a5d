/* Replacement for vico views' gradient shader (1.x), which is not served here: a top-to-bottom linear gradient. */
package com.patrykandpatrick.vico.views.component.shape.shader

import android.graphics.LinearGradient
import android.graphics.Shader
import com.patrykandpatrick.vico.core.component.shape.shader.CacheableDynamicShader
import com.patrykandpatrick.vico.core.component.shape.shader.DynamicShader
import com.patrykandpatrick.vico.core.component.shape.shader.DynamicShaders
import com.patrykandpatrick.vico.core.context.DrawContext

fun DynamicShaders.verticalGradient(colors: IntArray): DynamicShader = object : CacheableDynamicShader() {
    override fun createShader(context: DrawContext, left: Float, top: Float, right: Float, bottom: Float): Shader =
        LinearGradient(left, top, left, bottom, colors, null, Shader.TileMode.CLAMP)
}
