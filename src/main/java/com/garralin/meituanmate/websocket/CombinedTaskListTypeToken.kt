/*
 * Supplies Gson the generic List<CombinedTaskBean> type for decoding the unsorted-goods overview.
 */
package com.garralin.meituanmate.websocket

import com.google.gson.reflect.TypeToken
import com.garralin.meituanmate.bean.CombinedTaskBean

class CombinedTaskListTypeToken: TypeToken<List<CombinedTaskBean>>() {
}
