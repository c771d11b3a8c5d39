/*
 * Supplies Gson the generic List<TaskRecordBeanMeiTuan> type for decoding back-pick record
 * replies.
 */
package com.garralin.meituanmate.websocket

import com.google.gson.reflect.TypeToken
import com.garralin.meituanmate.bean.TaskRecordBeanMeiTuan

class BackPickRecordTypeToken : TypeToken<List< TaskRecordBeanMeiTuan>>() {
}
