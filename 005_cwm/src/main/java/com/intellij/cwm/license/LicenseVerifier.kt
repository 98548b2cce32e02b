/*
 * Decides whether the current product is licensed by reading a per-product stamp string and
 * checking it in one of three forms. Both public checks get the product codes, look up a
 * LicensingFacade through MemberLookup ids and a seed, and ask the facade for each code's stamp.
 * isLicenseValid then picks a form by the stamp's prefix: a product filter, a signed stamp
 * verified against a certificate chain and a maximum age, or an end time accepted only in EAP
 * builds. The prefixes and other constants come from looked-up methods, and decodeString serves
 * cached entries of a string table built once at load.
 */
package com.intellij.cwm.license

import com.intellij.cwm.license.internal.model.LicenseRecord
import com.intellij.openapi.application.impl.ApplicationInfoImpl
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.LicensingFacade
import app.reflect.MemberLookup as ReflectionHelper
import com.jetbrains.codeWithMe.security.CertificateChain
import com.jetbrains.codeWithMe.security.ProductFilter
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.charset.StandardCharsets
import java.security.Signature
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.Base64
import java.util.Date

// Masks applied while reading the encrypted string table.
private val STRING_MASKS = intArrayOf(47, 122, 109, 102, 119, 109, 57)

// Substitution table selecting the decryption key of a string table entry.
private val STRING_KEYS = intArrayOf(
  35, 156, 102, 94, 187, 7, 32, 22, 45, 174, 168, 126, 2, 16, 36, 37,
  245, 109, 53, 212, 98, 67, 34, 111, 246, 175, 24, 143, 82, 197, 88, 0,
  150, 255, 103, 48, 12, 121, 21, 159, 131, 66, 77, 41, 29, 69, 122, 96,
  158, 225, 74, 99, 179, 84, 50, 15, 190, 167, 47, 118, 201, 193, 128, 127,
  117, 58, 116, 151, 219, 186, 185, 30, 140, 229, 6, 183, 60, 196, 33, 170,
  63, 71, 249, 14, 28, 209, 73, 124, 236, 136, 188, 8, 224, 120, 172, 220,
  228, 83, 145, 101, 87, 165, 149, 142, 200, 132, 92, 194, 254, 189, 78, 72,
  231, 250, 23, 147, 160, 57, 125, 52, 27, 75, 217, 90, 31, 181, 230, 218,
  46, 184, 42, 153, 93, 144, 171, 237, 79, 20, 227, 210, 100, 19, 238, 133,
  55, 76, 169, 43, 208, 173, 146, 248, 81, 65, 134, 198, 61, 148, 107, 244,
  139, 110, 191, 235, 221, 214, 1, 243, 202, 17, 239, 85, 162, 51, 112, 177,
  247, 44, 252, 137, 91, 215, 213, 176, 251, 154, 138, 164, 141, 130, 135, 178,
  115, 192, 38, 13, 199, 157, 211, 223, 68, 234, 95, 108, 25, 11, 232, 39,
  104, 113, 26, 86, 216, 182, 119, 105, 49, 40, 3, 152, 195, 62, 18, 241,
  253, 89, 56, 4, 204, 206, 240, 166, 233, 207, 203, 123, 97, 9, 161, 180,
  222, 5, 242, 10, 163, 129, 155, 70, 226, 59, 114, 205, 106, 54, 80, 64
)

/**
 * Built once when the file's top-level state is initialised, before any decodeString call can read
 * it.
 */
private val encryptedStrings: Array<String> = readEncryptedStrings()
/**
 * One cache slot per table entry, matching the nine entries readEncryptedStrings fills; a slot
 * stays null until its entry is first decoded.
 */
private val decryptedStrings = arrayOfNulls<String>(9)

private fun readEncryptedStrings(): Array<String> {
  val strings = arrayOfNulls<String>(9)
  // The second segment starts filling at the slot after the first segment's last entry, so the two
  // segments share one table.
  val count = readSegment("", 24, 38, strings, 0)
  readSegment("", 11, 75, strings, count)
  @Suppress("UNCHECKED_CAST")
  return strings as Array<String>
}

// Reads length-prefixed chunks of a segment, unmasking each chunk into the next table slot.
private fun readSegment(data: String, firstLength: Int, key: Int, strings: Array<String?>, start: Int): Int {
  var count = start
  var length = firstLength
  // Starts at -1 so the increment below puts the first chunk at 0; each later pass steps over the
  // length character that precedes its chunk.
  var position = -1
  while (true) {
    position++
    val chars = data.substring(position, position + length).toCharArray()
    var index = 0
    do {
      // The mask cycles every seven characters, so index 7 reuses the mask of index 0, combined
      // with the segment's key.
      chars[index] = (chars[index].code xor (key xor STRING_MASKS[index % 7])).toChar()
      index++
    } while (index < chars.size)
    strings[count++] = String(chars).intern()
    // For example, a first chunk of 24 covers 0 to 23, position becomes 24, the length is read
    // there, and the next chunk starts at 25.
    position += length
    if (position >= data.length) {
      return count
    }
    // The character's code itself is the next chunk's length.
    length = data[position].code
  }
}

// Decrypts an entry of the string table once and caches it.
private fun decodeString(first: Int, second: Int, third: Int): String {
  // Only the low 16 bits form the index, so the result must fall within the nine slots or the
  // array access throws.
  val index = (first xor third xor 0xffff9ea8.toInt()) and 0xffff
  if (decryptedStrings[index] == null) {
    val chars = encryptedStrings[index].toCharArray()
    // The first encrypted character picks the key from the substitution table through its low
    // byte.
    val key = STRING_KEYS[chars[0].code and 0xff]
    val mixed = second xor third
    // The low byte of the mixed argument seeds even positions and the next byte seeds odd ones;
    // each wraps into 0 to 255, so a byte of 10 with key 30 gives -20 + 256 = 236.
    var evenKey = (mixed and 0xff) - key
    if (evenKey < 0) {
      evenKey += 256
    }
    var oddKey = ((mixed and 0xffff) ushr 8) - key
    if (oddKey < 0) {
      oddKey += 256
    }
    for (i in chars.indices) {
      if (i % 2 == 0) {
        chars[i] = (chars[i].code xor evenKey).toChar()
        // Rotates the 8-bit key right by three and mixes in the just-decoded character, so each
        // output depends on all earlier ones at the same parity; rotating 9 gives 33.
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
      } else {
        chars[i] = (chars[i].code xor oddKey).toChar()
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
      }
    }
    // Interned and stored so later calls with the same index skip decoding.
    decryptedStrings[index] = String(chars).intern()
  }
  return decryptedStrings[index]!!
}

// Invokes the method and rethrows what the invoked method itself threw.
private fun Method.call(receiver: Any?, arguments: Array<out Any?>): Any? {
  try {
    return invoke(receiver, *arguments)
  } catch (e: InvocationTargetException) {
    // Unwrapping lets callers' runCatching and @Throws see the invoked method's own exception
    // instead of the reflection wrapper.
    throw e.targetException
  }
}

class LicenseVerifier private constructor() {

  /**
   * Reads a registry flag whose key is decoded from the string table.
   */
  fun isRegistryFlagEnabled(): Boolean {
    return Registry.`is`(decodeString(-145435324, 145435164, 145443820))
  }

  fun productCodes(): List<String> {
    return ProductCatalog.productCodes()
  }

  /**
   * Unlike isLicenseValid, nothing here catches failures, so a failed lookup or cast reaches the
   * caller.
   */
  @Throws(Throwable::class)
  fun hasConfirmationStamp(): Boolean {
    val seed = 72990968085762L
    // True as soon as one product code has a non-null stamp; the stamp's contents are not checked.
    return productCodes().any { productCode ->
      ReflectionHelper.getField(9209016388242285342L, seed).get(null) as LicenseRecord
      val facade = ReflectionHelper.getMethod(9208783738756947711L, seed).call(null, ReflectionHelper.emptyArgs()) as LicensingFacade?
      val stamp = if (facade != null) {
        ReflectionHelper.getMethod(9208902522003026435L, seed).call(facade, ReflectionHelper.args(productCode)) as String?
      } else {
        null
      }
      stamp != null
    }
  }

  fun isLicenseValid(): Boolean {
    val seed = 74918279847981L
    val firstPrefixKey = seed xor 0x48b92c063086L
    // Splits the 64-bit key into its top 16 bits, middle 32 bits and low 16 bits;
    // 0x0001_00000002_0003 gives 1, 2 and 3.
    val firstPrefixHigh = (firstPrefixKey ushr 48).toInt()
    val firstPrefixMiddle = (firstPrefixKey shl 16 ushr 32).toInt()
    val firstPrefixLow = (firstPrefixKey shl 48 ushr 48).toInt()
    val secondPrefixKey = seed xor 0x7728bbe5dd98L
    val secondPrefixHigh = (secondPrefixKey ushr 48).toInt()
    val secondPrefixMiddle = (secondPrefixKey shl 16 ushr 32).toInt()
    val secondPrefixLow = (secondPrefixKey shl 48 ushr 48).toInt()
    val firstChainKey = seed xor 0x71c72d849322L
    val firstChainHigh = (firstChainKey ushr 48).toInt()
    val firstChainMiddle = (firstChainKey shl 16 ushr 32).toInt()
    val firstChainLow = (firstChainKey shl 48 ushr 48).toInt()
    val secondChainKey = seed xor 0x9ff750d6161L
    val maxAgeKey = seed xor 0x69c440e8f8eeL
    val expiryPrefixKey = seed xor 0x16e8dc793652L

    // Each product code is tried in turn; any failure inside the outer runCatching yields false
    // for that code only and the next code is tried.
    return productCodes().any { productCode ->
      ReflectionHelper.getField(2514127743950716465L, seed).get(null) as LicenseRecord
      runCatching {
        val facade = ReflectionHelper.getMethod(2513899492437918672L, seed).call(null, ReflectionHelper.emptyArgs()) as LicensingFacade?
          ?: return@runCatching false
        val stamp = ReflectionHelper.getMethod(2514027067448504108L, seed).call(facade, ReflectionHelper.args(productCode)) as String?
          ?: return@runCatching false

        // Prefixes are computed lazily in these lambdas, so a later prefix is only built when
        // earlier branches did not match.
        val firstPrefix = {
          ReflectionHelper.getMethod(2513693244389458787L, seed).call(null, ReflectionHelper.args(firstPrefixHigh.toChar(), firstPrefixMiddle, firstPrefixLow.toShort())) as String
        }
        val secondPrefix = {
          ReflectionHelper.getMethod(2513815491243791410L, seed).call(null, ReflectionHelper.args(secondPrefixHigh.toChar(), secondPrefixMiddle, secondPrefixLow.toShort())) as String
        }
        val expiryPrefix = {
          ReflectionHelper.getMethod(2521759302702616293L, seed).call(null, ReflectionHelper.args(expiryPrefixKey)) as String
        }

        when {
          // Branches are tried in order and the first matching prefix decides, so a stamp matching
          // the first prefix is never read as another form.
          stamp.startsWith(firstPrefix()) -> {
            ReflectionHelper.getField(2514127743950716465L, seed).get(null) as LicenseRecord
            val filter = stamp.substring(firstPrefix().length)
            runCatching {
              // The looked-up method is called on a ProductFilter built from the rest of the
              // stamp; the license holds when its result is false for this product code.
              !(ReflectionHelper.getMethod(2513626236954495241L, seed).call(ProductFilter(filter), ReflectionHelper.args(productCode)) as Boolean)
            }.getOrDefault(false)
          }
          stamp.startsWith(secondPrefix()) -> {
            ReflectionHelper.getField(2514127743950716465L, seed).get(null) as LicenseRecord
            val signedStamp = stamp.substring(secondPrefix().length)
            runCatching {
              val parts = signedStamp.split("")
              val decoder = ReflectionHelper.getMethod(2513717580658753005L, seed).call(null, ReflectionHelper.emptyArgs()) as Base64.Decoder
              val expectedId = parts[0]
              // At least six parts are needed; fewer, or a non-numeric timestamp, throws and the
              // inner runCatching returns false.
              val timestamp = parts[1].toLong()
              val signedId = parts[2]
              val algorithm = parts[3]
              val signatureBytes = decoder.decode(parts[4].toByteArray(StandardCharsets.UTF_8))
              val certificateBytes = decoder.decode(parts[5].toByteArray(StandardCharsets.UTF_8))
              val intermediateCertificates = ArrayList<ByteArray>()
              // Any parts after the sixth are decoded as intermediate certificates, in order.
              for (index in 6 until parts.size) {
                intermediateCertificates.add(decoder.decode(parts[index].toByteArray(StandardCharsets.UTF_8)))
              }
              val signature = ReflectionHelper.getMethod(2521258640916724992L, seed).call(null, ReflectionHelper.args(algorithm)) as Signature
              ReflectionHelper.getField(2514127743950716465L, seed).get(null) as LicenseRecord

              // The chain is built from two strings returned by looked-up methods and encoded as
              // UTF-8 bytes.
              val certificateChain = CertificateChain(
                listOf(
                  (ReflectionHelper.getMethod(2521240359368227051L, seed).call(null, ReflectionHelper.args(firstChainHigh.toChar(), firstChainMiddle, firstChainLow.toShort())) as String).toByteArray(StandardCharsets.UTF_8),
                  (ReflectionHelper.getMethod(2521407636354414432L, seed).call(null, ReflectionHelper.args(secondChainKey)) as String).toByteArray(StandardCharsets.UTF_8)))
              // The stamp's certificate and intermediates are passed to a method called on the
              // chain, and an X509Certificate is then taken from its result.
              val validatedChain = ReflectionHelper.getMethod(2521362596474980707L, seed).call(certificateChain, ReflectionHelper.args(certificateBytes, intermediateCertificates, true))
              val certificate = ReflectionHelper.getMethod(2520962675565477430L, seed).call(validatedChain, ReflectionHelper.emptyArgs()) as X509Certificate

              ReflectionHelper.getMethod(2520946036464883887L, seed).call(signature, ReflectionHelper.args(certificate as Certificate))
              // The signed bytes are the decimal timestamp followed directly by the signed id;
              // timestamp 1000 with id "abc" gives "1000abc".
              val signedData = timestamp.toString() + signedId
              ReflectionHelper.getMethod(2521104031866876789L, seed).call(signature, ReflectionHelper.args(signedData.toByteArray(StandardCharsets.UTF_8)))
              val verified = ReflectionHelper.getMethod(2521093008441708259L, seed).call(signature, ReflectionHelper.args(signatureBytes)) as Boolean

              // Both the signature check and a match between the stamp's two id fields are
              // required.
              if (!verified || expectedId != signedId) {
                false
              } else {
                val now = ReflectionHelper.getMethod(2423351399327241421L, seed).call(null, ReflectionHelper.emptyArgs()) as Long
                // The absolute difference bounds timestamps in the future as well as in the past.
                val age = Math.abs(now - timestamp)
                val maxAge = ReflectionHelper.getMethod(2521820313903199932L, seed).call(null, ReflectionHelper.args(maxAgeKey)) as Long
                // Strict comparison, so a stamp exactly maxAge old is rejected.
                age < maxAge
              }
            }.getOrDefault(false)
          }
          // This form counts only in EAP builds; elsewhere a stamp with this prefix falls through
          // to false.
          stamp.startsWith(expiryPrefix()) && ApplicationInfoImpl.getShadowInstance().isEAP -> {
            ReflectionHelper.getField(2514127743950716465L, seed).get(null) as LicenseRecord
            val endsAt = stamp.substring(expiryPrefix().length)
            runCatching {
              // The rest of the stamp is read as epoch milliseconds, and the license holds only
              // while the current time is before it; a non-numeric value yields false.
              Date().before(Date(endsAt.toLong()))
            }.getOrDefault(false)
          }
          else -> false
        }
      }.getOrDefault(false)
    }
  }
}
