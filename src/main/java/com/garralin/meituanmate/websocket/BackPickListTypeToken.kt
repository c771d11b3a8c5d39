/*
 * Gives Gson the full generic type List<TaskRecordBeanMeiTuan>, which erasure would otherwise
 * lose.
 */
package com.garralin.meituanmate.websocket

import com.google.gson.reflect.TypeToken
import com.garralin.meituanmate.bean.TaskRecordBeanMeiTuan

class BackPickListTypeToken : TypeToken<List< TaskRecordBeanMeiTuan>>() {
}
