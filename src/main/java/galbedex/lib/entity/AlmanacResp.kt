/*
 * Response wrapper whose data field carries the Almanac payload, null until set.
 */
package galbedex.lib.entity

class AlmanacResp : Resp() {

    var data: Almanac? = null

}
