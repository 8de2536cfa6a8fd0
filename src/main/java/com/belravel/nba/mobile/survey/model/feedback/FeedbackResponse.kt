/*
 * Holds a survey with its questions, each with its answer texts; every field is nullable and
 * defaults to null.
 */
package com.belravel.nba.mobile.survey.model.feedback

/** A survey card's configuration (Gson model). */
data class FeedbackResponse(
    val id: String? = null,
    val title: String? = null,
    val questions: List<Question>? = null
) {
    data class Question(val id: String? = null, val text: String? = null, val answers: List<String>? = null)
}
