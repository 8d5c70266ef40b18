// Stand-in for Shops' transaction type.
package com.evberen.shops.guis

enum class TransactionType { BUY, SELL }
