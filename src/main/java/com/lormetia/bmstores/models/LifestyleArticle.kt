/*
 * An article with a title, section, category id and body text, all nullable.
 */
package com.lormetia.bmstores.models

data class LifestyleArticle(val id: String? = null, val title: String? = null, val section: String? = null,
                            val categoryId: String? = null, val body: String? = null)
