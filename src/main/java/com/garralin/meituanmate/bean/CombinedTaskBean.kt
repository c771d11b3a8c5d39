package com.garralin.meituanmate.bean

/**
 * 合单任务SKU合集对象
 *
 * @param skuId skuid
 * @param skuName sku名字
 * @param skuCode 条码货号
 * @param totalPlanQty 当前数量
 * @param skuImg 商品图标
 * @param workType 作业类型 0-拣货 1-分拣
 * @param priority 优先级
 * @param totalPickQty 任务总数
 * @param totalSortCount 已分拣数量
 */
data class CombinedTaskBean(var skuCode: String,
                            var skuId: String,
                            var skuImg: String,
                            var skuName: String,
                            var workType: Int,
                            var priority: Int,
                            var totalPlanQty: Int,
                            var totalPickQty: Int,
                            var totalSortCount: Int)
