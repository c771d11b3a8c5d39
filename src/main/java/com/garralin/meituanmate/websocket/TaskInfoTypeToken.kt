/*
 * Supplies Gson a Type for TaskInfoMeiTuan, used when decoding replies with fromJson(String,
 * Type).
 */
package com.garralin.meituanmate.websocket

import com.google.gson.reflect.TypeToken
import com.garralin.meituanmate.bean.TaskInfoMeiTuan

class TaskInfoTypeToken : TypeToken<TaskInfoMeiTuan>() {
}
