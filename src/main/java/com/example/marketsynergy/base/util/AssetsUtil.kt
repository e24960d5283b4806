package com.example.marketsynergy.base.util

import android.content.Context

/**
 * The whole text of an asset file, read as UTF-8.
 */
fun getAssetsFile(context: Context, fileName: String): String =
    context.assets.open(fileName).bufferedReader(Charsets.UTF_8).use { it.readText() }
