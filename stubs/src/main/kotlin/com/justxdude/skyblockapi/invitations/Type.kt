// Stand-in for SkyblockAPI's invitation type.
package com.justxdude.skyblockapi.invitations

enum class Type { MEMBER, COOP, VISIT }
