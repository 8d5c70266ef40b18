package com.evberen.questscore.utils

internal object UtilRunTaskAsynchronouslyClosure : () -> Unit {
    override fun invoke() { }
}
