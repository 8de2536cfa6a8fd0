package com.belravel.nba.mobile.personalizedjersey.model.jerseytemplate

/** The personalized jersey templates (Gson model). */
data class TemplateResponse(val templates: List<Template>? = null) {
    data class Template(val id: String? = null, val name: String? = null, val imageUrl: String? = null)
}
