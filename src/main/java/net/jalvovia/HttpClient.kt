/*
 * Abstracts sending requests, optionally with a byte body, returning responses.
 */
package net.jalvovia

public interface HttpClient {
  public fun send(options: RequestOptions): net.jalvovia.HttpResponse

  public fun sendWithBody(options: RequestOptions, data: ByteArray): net.jalvovia.HttpResponse
}
