/*
 * Immutable data class wrapping a take-plan date string, for use as an event payload.
 */
package com.garralin.meituanmate.event

data class UpdateTakePlanDateEvent(val takePlanDate:String)
