package app.splash

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** The details screen's entry into its Hilt fragment component. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface DetailsInjector
