package fleet.aiCompletion.frontend

import java.security.MessageDigest

/**
 * The A/B tags of this machine: a hash of its anonymized id, the bucket that hash falls in, and
 * the experiment group that holds the bucket.
 */
class ABUserInfo(val experimentId: Int, val bucketId: Int, val hashId: Int) {
  companion object {
    private const val BUCKETS = 256
    private const val BUCKETS_PER_EXPERIMENT = 32

    /** Null without a machine id. */
    fun build(machineId: String?): ABUserInfo? {
      if (machineId == null) return null
      val digest = MessageDigest.getInstance("SHA-256").digest(machineId.toByteArray())
      val hashId = digest.take(4).fold(0) { hash, byte -> (hash shl 8) or (byte.toInt() and 0xFF) } and Int.MAX_VALUE
      val bucketId = hashId % BUCKETS
      return ABUserInfo(bucketId / BUCKETS_PER_EXPERIMENT, bucketId, hashId)
    }
  }
}
