/*
 * Enumerates ten named purposes, including AGREEMENT, SIGNING, PRF and ANY.
 */
package security;

public enum CryptoPurpose {
  AGREEMENT,
  ENCRYPTION,
  DECRYPTION,
  KEYGEN,
  SIGNING,
  VERIFYING,
  AUTHENTICATION,
  VERIFICATION,
  PRF,
  ANY
}
