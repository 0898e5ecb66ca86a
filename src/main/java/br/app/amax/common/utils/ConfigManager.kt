package br.app.amax.common.utils

import android.content.Context
import com.google.gson.Gson

object ConfigManager {

    private const val CONFIG_FILE = "config.json"

    /**
     * Null until loadConfig runs; PrefUtil then falls back to its hard-coded defaults.
     */
    var config: Config? = null
        private set

    fun loadConfig(context: Context) {
        config = context.assets.open(CONFIG_FILE).reader().use { Gson().fromJson(it, Config::class.java) }
    }
}
