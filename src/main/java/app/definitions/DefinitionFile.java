/*
 * Reads a definitions archive in stages. The constructor opens it only to check the metadata
 * entry's tag, format version, build time and list type, then remembers the file and closes the
 * archive. Each later load reopens the archive under one shared lock, decrypts a single kind of
 * entry and parses it into a message: the signature batch, the optional metadata records, or one
 * string bundle per key. Load methods can also push results into the cache, but the public getters
 * pass false and return a copy of the parsed list, or an empty list when nothing was read.
 */
package app.definitions;

import app.briravia.MessageLite;

import app.records2.Batch;
import app.records2.Bundle2;
import app.records2.ItemList;
import app.records2.RecordList;

import apk.info.FileUtils;

import apk.archive.ApkEntry;
import apk.archive.ApkFile;

import errors.DefinitionException;
import definitions.ListType;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

public class DefinitionFile {
	/**
	 * Expected leading bytes of the metadata entry, compared byte for byte with what the
	 * constructor reads.
	 */
	private static final byte[] fileTag = {
			(byte) 0x4D, /* M */
			(byte) 0x53, /* S */
			(byte) 0x45, /* E */
			(byte) 0x44, /* D */
			(byte) 0x45, /* E */
			(byte) 0x46  /* F */
	};
	
	/**
	 * Held by every method that opens the archive, so only one thread reads it and updates the
	 * cache at a time.
	 */
	private final Lock lock;
	private DefinitionCache cache = new DefinitionCache();
	private long buildTime;
	private int formatVersion;
	/**
	 * Assigned only after every header check passes; each load reopens this file rather than
	 * keeping an archive open.
	 */
	private File definitionsFile = null;
	private ListType fileType;

	/**
	 * Header layout after the tag is a big-endian int format version, a long build time and an int
	 * list-type code, in the order DataInputStream reads them. Any failed check throws before
	 * definitionsFile is set, and both the entry stream and the archive are closed in finally
	 * blocks.
	 */
	public DefinitionFile(File file) throws DefinitionException, IOException {
		this.lock = new ReentrantLock();
		if(file != null && file.isFile() && file.canRead()) {
			ApkFile zip = null;

			InputStream stream;
			try {
				zip = new ApkFile(file);
				ApkEntry metaEntry = zip.getEntry("movirsc0.bin");
				if(metaEntry != null) {
					stream = null;

					try {
						stream = zip.getInputStream(metaEntry);
						byte[] tag = new byte[fileTag.length];
						// A short read, such as a 4-byte entry against a 6-byte tag, counts as a
						// truncated file.
						if(stream.read(tag) != tag.length) {
							throw new DefinitionException("Invalid definition file: unexpected end of file while reading file tag");
						}

						if(!Arrays.equals(tag, fileTag)) {
							throw new DefinitionException("Invalid definition file: tag does not match");
						}

						try {
							DataInputStream header = new DataInputStream(stream);
							this.formatVersion = header.readInt();
							this.buildTime = header.readLong();
							// fromCode signals an unknown code with IllegalArgumentException,
							// which the catch below turns into a DefinitionException.
							this.fileType = ListType.fromCode(header.readInt());
						} catch (EOFException e) {
							throw new DefinitionException("Invalid definition file: unexpected end of file while reading header", e);
						} catch (IllegalArgumentException e) {
							throw new DefinitionException("Invalid definition file type", e);
						}

						// Versions up to 7 are accepted; a header carrying 8 fails here.
						if(this.formatVersion > 7) {
							throw new DefinitionException("Invalid definition file: unsupported format version: " + this.formatVersion);
						}
					} finally {
						FileUtils.closeQuietly(stream);
					}

					this.definitionsFile = file;
				} else {
					throw new DefinitionException("Missing metadata in definitions file.");
				}
			} finally {
				FileUtils.closeZipQuietly(zip);
			}

		} else {
			throw new IOException("The definitions file is not a readable file.");
		}
	}

	/**
	 * Unlike readMetadata, an absent entry is an error here, so loadProtobuf gets either a parsed
	 * batch or an exception.
	 */
	private static MessageLite readSignatureDefinitions(ApkFile zip) throws IOException, DefinitionException {
		InputStream stream = null;

		InputStream decrypted;
		try {
			ApkEntry entry = zip.getEntry("movirsc2.bin");
			if(entry != null) {
				stream = zip.getInputStream(entry);
				decrypted = decryptStream(stream);
				return Batch.parseFrom(decrypted);
			}

			throw new DefinitionException("Missing threat definitions in definitions file.");
		} finally {
			FileUtils.closeQuietly(stream);
		}

	}

	/**
	 * Keys with no matching entry are skipped without error; for keys {a, b} with only the entry
	 * for a present, the list holds one item. An empty key set yields an empty list.
	 */
	private static MessageLite readStringDefinitions(ApkFile zip, Set<String> keys) throws IOException {
		ItemList.Builder builder = ItemList.newBuilder();
		Iterator iterator = keys.iterator();

		while(iterator.hasNext()) {
			String key = (String) iterator.next();
			ApkEntry entry = zip.getEntry("movirstr." + key);
			if(entry != null) {
				InputStream stream = null;

				try {
					stream = zip.getInputStream(entry);
					InputStream decrypted = decryptStream(stream);
					builder.addItem(Bundle2.parseFrom(decrypted));
				} finally {
					FileUtils.closeQuietly(stream);
				}
			}
		}

		return builder.build();
	}

	// The payload starts with its 16-byte AES key, followed by the encrypted data
	private static InputStream decryptStream(InputStream stream) {
		try {
			byte[] key = new byte[16];
			if(stream.read(key) != key.length) {
				throw new DefinitionException("Invalid definition file: unexpected end of file while reading AES key");
			} else {
				try {
					Cipher cipher = Cipher.getInstance("AES");
					// Mode 2 is Cipher.DECRYPT_MODE; the plain "AES" transformation uses the
					// provider's default mode and padding.
					cipher.init(2, new SecretKeySpec(key, "AES"));
					return new CipherInputStream(stream, cipher);
				} catch (GeneralSecurityException e) {
					throw new DefinitionException("Unexpected error while decrypting payload: " + e.getMessage(), e);
				}
			}
		} catch (Throwable t) {
			// Lets the checked DefinitionException or IOException escape although this method
			// declares no checked exceptions.
			throw sneakyThrow(t);
		}
	}

	/**
	 * A null key set means every string entry found in the archive. The lock covers both the read
	 * and the cache update, so another load cannot interleave with them.
	 */
	private List loadStrings(Set<String> keys, boolean updateCache) throws IOException {
		ApkFile zip = null;

		List result;
		try {
			this.lock.lock();
			zip = new ApkFile(this.definitionsFile);
			boolean allKeys = keys == null;
			if(allKeys) {
				keys = collectStringKeys(zip);
			}

			MessageLite message = readStringDefinitions(zip, keys);
			if(message != null) {
				if(updateCache) {
					ItemList items = (ItemList) message;
					this.cache.setStrings(items.getItemList());
				}

				return ((ItemList) message).getItemList();
			}

			result = null;
		} finally {
			FileUtils.closeZipQuietly(zip);
			this.lock.unlock();
		}

		return result;
	}

	/**
	 * Rejects a batch whose type, as DefinitionCache.typeOf derives it, differs from the type read
	 * from the header. Entries and type reach the cache only when updateCache is true.
	 */
	private List loadProtobuf(boolean updateCache) throws IOException, DefinitionException {
		ApkFile zip = null;

		List result;
		try {
			this.lock.lock();
			zip = new ApkFile(this.definitionsFile);
			MessageLite message = readSignatureDefinitions(zip);
			if(message != null) {
				Batch batch = (Batch) message;
				ListType type = DefinitionCache.typeOf(batch);
				if(type != this.getFileType()) {
					throw new DefinitionException("Protobuf defintion type not match to the meta type");
				}

				if(updateCache) {
					this.cache.setEntries(batch.getEntryList());
					this.cache.setFileType(type);
				}

				return batch.getEntryList();
			}

			result = null;
		} finally {
			FileUtils.closeZipQuietly(zip);
			this.lock.unlock();
		}

		return result;
	}

	/**
	 * Drops the 9-character prefix, so an entry named "movirstr.en" yields the key "en". Matching
	 * names are collapsed into a set.
	 */
	private static Set<String> collectStringKeys(ApkFile zip) {
		HashSet keys = new HashSet();
		Enumeration entries = zip.entries();

		while(entries.hasMoreElements()) {
			String name = ((ApkEntry) entries.nextElement()).getName();
			if(name.startsWith("movirstr.")) {
				keys.add(name.substring(9));
			}
		}

		return keys;
	}

	/**
	 * Returns null when the entry is absent, so metadata is optional and loadMetadata then yields
	 * null.
	 */
	private static MessageLite readMetadata(ApkFile zip) throws IOException {
		InputStream stream = null;

		try {
			ApkEntry entry = zip.getEntry("movirsc1.bin");
			if(entry != null) {
				stream = zip.getInputStream(entry);
				InputStream decrypted = decryptStream(stream);
				return RecordList.parseFrom(decrypted);
			} else {
				return null;
			}
		} finally {
			FileUtils.closeQuietly(stream);
		}
	}

	private List loadMetadata(boolean updateCache) throws IOException {
		ApkFile zip = null;

		List result;
		try {
			this.lock.lock();
			zip = new ApkFile(this.definitionsFile);
			MessageLite message = readMetadata(zip);
			if(message != null) {
				if(updateCache) {
					this.cache.setMetadata((RecordList) message);
				}

				return ((RecordList) message).getItemsList();
			}

			result = null;
		} finally {
			FileUtils.closeZipQuietly(zip);
			this.lock.unlock();
		}

		return result;
	}

	/**
	 * Comparison ignores case, so "Exclusion" and "EXCLUSION" both match; a null name throws
	 * NullPointerException.
	 */
	public static boolean isExclusion(String name) {
		return name.equalsIgnoreCase("exclusion");
	}

	/**
	 * The copy lets callers change the list without touching the parsed message; when there is no
	 * metadata the shared immutable empty list comes back.
	 */
	public List getMetadataItems() throws IOException {
		List items = this.loadMetadata(false);
		return items != null ? new ArrayList(items) : Collections.EMPTY_LIST;
	}

	public Set<String> getStringKeys() throws IOException {
		ApkFile zip = null;

		Set keys;
		try {
			this.lock.lock();
			zip = new ApkFile(this.definitionsFile);
			return collectStringKeys(zip);
		} catch (Exception e) {
			// an archive that cannot be read has no string keys
			if(!(e instanceof IOException)) {
				// Exceptions other than IOException propagate unchanged.
				throw e;
			}
			keys = Collections.EMPTY_SET;
		} finally {
			FileUtils.closeZipQuietly(zip);
			this.lock.unlock();
		}

		return keys;
	}

	public long getBuildTime() {
		return this.buildTime;
	}

	/**
	 * Pass null to load every string bundle in the archive.
	 */
	public List getStrings(Set<String> keys) throws IOException {
		List items = this.loadStrings(keys, false);
		return items != null ? new ArrayList(items) : Collections.EMPTY_LIST;
	}

	/**
	 * Throws DefinitionException when the signature entry is missing or its type does not match
	 * the header.
	 */
	public List getProtobufItems() throws IOException, DefinitionException {
		List items = this.loadProtobuf(false);
		return items != null ? new ArrayList(items) : Collections.EMPTY_LIST;
	}

	public ListType getFileType() {
		return this.fileType;
	}

	// Rethrows any throwable, checked or not, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is erased at run time, so the original throwable is thrown as it is; the return
		// type only lets callers write "throw sneakyThrow(t)".
		throw (T) thrown;
	}
}
