package app.dispatch

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

// Base for dispatchers that run on an Android Handler
@OptIn(InternalCoroutinesApi::class)
sealed class AbstractDispatcher : MainCoroutineDispatcher(), Delay
