/*
 * One application-wide holder of the application Context, injected by Hilt.
 */
package di

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ContextHolder @Inject constructor(@param:ApplicationContext val context: Context)
