/*
 * Billing check outcomes; NOT_CHECKED is the starting value until Play answers.
 */
package app.billing

enum class CheckState { NOT_CHECKED, NOT, YES, LOADING_ERROR }
