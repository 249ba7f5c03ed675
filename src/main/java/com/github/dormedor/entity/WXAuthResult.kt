/*
 * EventBus payload carrying a non-pay WeChat response from `BaseWXEntryActivity`.
 */
package com.github.dormedor.entity

import com.tencent.mm.opensdk.modelbase.BaseResp

data class WXAuthResult(
    val resp: BaseResp,
)
