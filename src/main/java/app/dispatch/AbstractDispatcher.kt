package app.dispatch

import kotlinx.coroutines.Delay
import kotlinx.coroutines.MainCoroutineDispatcher

// Base for dispatchers that run on an Android Handler
sealed class AbstractDispatcher : MainCoroutineDispatcher(), Delay
