// Stand-in for NetworkAPI's PageUtil: the items of one page (pages count from 1).
package com.justxdude.networkapi.util

object PageUtil {
    fun <T> getPageItems(items: List<T>, page: Int, perPage: Int): List<T> =
        if (page < 1 || perPage < 1) emptyList() else items.drop((page - 1) * perPage).take(perPage)

    fun <K, V> getPageItems(items: Map<K, V>, page: Int, perPage: Int): Map<K, V> =
        getPageItems(items.entries.toList(), page, perPage).associate { it.key to it.value }

    fun <T> isPageValid(items: List<T>, page: Int, perPage: Int): Boolean = getPageItems(items, page, perPage).isNotEmpty()
}
