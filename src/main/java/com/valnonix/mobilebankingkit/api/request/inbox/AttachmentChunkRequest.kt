/*
 * Carries one chunk of a split file: its number, sizes, file name, MIME type and string data.
 */
package com.valnonix.mobilebankingkit.api.request.inbox

data class AttachmentChunkRequest(
  val chunkNumber: Int,
  val uniqueIdentifier: String,
  val currentChunSize: Int,
  val totalChunks: Int,
  val totalSize: Long,
  val fileName: String,
  val mimeType: String,
  val data: String
)
