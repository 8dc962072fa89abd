/*
 * Encrypts a downloaded file with AES and decrypts it again, doing each job on its own thread and
 * reporting through broadcasts. Encode checks for the plain file named by FileInfo under
 * DownloadService.DOWNLOAD_PATH and starts EncryptThread. That thread streams the file through a
 * cipher into the encoded name, broadcasts "ACTION_ENCODE" progress at most every 500 ms and then
 * 100, and deletes the plain file on success. Decode does the reverse into the decode directory,
 * sending one "ACTION_DECODE" broadcast and deleting the encoded file. The key comes from FileInfo
 * when it is exactly 16 characters, otherwise from the aes.key asset.
 */
package com.example.mttestone.encryption;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.example.mttestone.download.FileInfo;
import com.example.mttestone.download.service.DownloadService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class EncryPtTask {

	public static final String ACTION_ENCODE_P="ACTION_ENCODE_P";

	public static final String ACTION_DECODE_P="ACTION_DECODE_P";

	/**
	 * Used by both threads to read the asset key and to send progress broadcasts.
	 */
	private Context mContext = null;

	/** 加密算法 **/
	private static final String KEY_ALGORITHM = "AES";

	/** 加密算法、加密模式和填充方式 **/
	private static final String DEFAULT_CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";

	private FileInfo fileInfo = null;


	public EncryPtTask(Context mContext,FileInfo info)
	{
		this.mContext = mContext;
		this.fileInfo = info;

		initFileInfo();
	}

	private void initFileInfo() {
	}


	/**
	 * 正主的工作关键
	 */
	public void Encode()
	{
		// Only checks that the source exists; the encryption runs on a new thread, so this returns
		// at once, and a missing file is only logged.
		Log.i("test", fileInfo.toString());
		File file = new File(DownloadService.DOWNLOAD_PATH+fileInfo.getFileName());

		if (file.exists()) {

			new EncryptThread(fileInfo).start();
			Log.i("test", file.toString());
		}
		else
		{
			Log.i("test", "文件不存在");
		}
	}

	/**
	 * 解码部分
	 */
	public void Decode()
	{
		Log.i("test", fileInfo.toString());

		// Decryption starts from the encoded file name, the output that Encode produces.
		File file = new File(DownloadService.DOWNLOAD_PATH+fileInfo.getEncodeName());

		if (file.exists()) {

			new DecryptThread(fileInfo).start();
			Log.i("test", file.toString());
		}
		else
		{
			Log.i("test", "文件不存在");
		}
	}

	/**
	 * 从assets目录中读取密钥文件
	 * */
	public static byte[] get(Context mContext) {
		byte[] keybytes = null;
		// Reads the first 16 bytes of the aes.key asset as an AES-128 key; any IOException gives
		// null.
		try {
			InputStream is = mContext.getAssets().open("aes.key");
			keybytes = new byte[16];
			is.read(keybytes);
		} catch (IOException e) {
			e.printStackTrace();
			keybytes = null;
		}
		return keybytes;
	}


	/**
	 * 获取秘钥
	 */
	public static byte[] get(Context mContext,String pstr) {
		byte[] keybytes = null;
		// Surrounding whitespace is trimmed, and only a length of exactly 16 uses the string's
		// bytes; for example, a 15-character or empty value falls back to the asset key. A null
		// pstr throws here.
		String psString = pstr.trim();

		if(psString.length() == 16)
		keybytes = psString.getBytes();

		if (keybytes==null) {
			keybytes = get(mContext);
		}

		return keybytes;
	}

	/**
	 * 转换秘钥
	 */
	private static Key toKey(byte[] key) {

		// SecretKeySpec accepts any non-empty length; a size that AES does not support is rejected
		// later by Cipher.init.
		SecretKey secretKey = new SecretKeySpec(key, KEY_ALGORITHM);
		return secretKey;
	}

	/**
	 * 加密文件
	 */
	private static InputStream encrypt(File file, byte[] receivedKey,String mPath) throws Exception {
		Key k = toKey(receivedKey);
		return encrypt(file, k, mPath);
	}

	/**
	 * 加密文件,使用指定的算法
	 */

	private static InputStream encrypt(File file, Key k, String mPath)throws Exception {

		// The returned stream encrypts lazily as it is read. PKCS5 padding adds 1–16 bytes at the
		// end, so a 4096-byte file becomes 4112 bytes.
		Cipher cipher = Cipher.getInstance(mPath);
		cipher.init(Cipher.ENCRYPT_MODE, k);
		CipherInputStream cos = new CipherInputStream(new FileInputStream(file),cipher);

		return cos;
	}

	/**
	 * 解密文件
	 */
	private static InputStream decrypt(File file, byte[] receivedKey, String mPath) throws Exception {
		Key k = toKey(receivedKey);
		return decrypt(file, k, mPath);
	}

	/**
	 * 解密文件,使用指定的算法
	 */
	private static InputStream decrypt(File f, Key k, String mPath)throws Exception {
		// Decryption also happens as the stream is read, and the padding is stripped only when the
		// last block is reached.
		Cipher cipher = Cipher.getInstance(mPath);
		cipher.init(Cipher.DECRYPT_MODE, k);
		CipherInputStream cis = new CipherInputStream(new FileInputStream(f),cipher);

		return cis;
	}




	/**
	 * 加密线程
	 */
	class EncryptThread extends Thread
	{
		FileInfo fileInfo = null;

		public EncryptThread(FileInfo fileInfo){
			this.fileInfo = fileInfo;
		}

		@Override
		public void run() {

			super.run();

			File file = new File(DownloadService.DOWNLOAD_PATH+fileInfo.getFileName());
			// Input and output share the download directory and differ only by the names FileInfo
			// supplies.
			File file_encode = new File(DownloadService.DOWNLOAD_PATH+fileInfo.getEncodeName());

			if (file.exists()) {

				InputStream inputStream = null;
				FileOutputStream fileOutputStream = null;

				int finished = 0;
				boolean encoded = false;
				try {


					//第二个参数类型是byte[],所以第一个参数传递String会出问题
					inputStream = encrypt(file,get(mContext,fileInfo.getKey()),DEFAULT_CIPHER_ALGORITHM);

					fileOutputStream = new FileOutputStream(file_encode);

					if (file_encode.exists()) {
						file_encode.delete();
					}
					fileOutputStream = new FileOutputStream(file_encode);

					// The data is copied in 4096-byte chunks, each already encrypted by the
					// stream.
					byte[] b = new byte[4096];
					int length;
					Log.i("test", "encode----------");

					Intent intent = new Intent("ACTION_ENCODE");
					long time_now = System.currentTimeMillis();


					// finished counts encrypted bytes against the plain file's length. For
					// example, 500,000 bytes read from a 1,000,000-byte file sends 50, and
					// broadcasts are throttled to at least 500 ms apart.
					while ((length = inputStream.read(b)) != -1) {
						//将数据写入加密文件
						fileOutputStream.write(b, 0, length);

						finished = finished + length;//在这里更新数据

						//以Intent的形式更新进度
						if (System.currentTimeMillis() - time_now >= 500) {
							time_now = System.currentTimeMillis();
							intent.putExtra("finished", finished * 100 / file.length());
							mContext.sendBroadcast(intent);

						}

					}

					// A final 100 is always sent after the loop, since the last throttled update
					// may have been skipped.
					finished = 100;
					intent.putExtra("finished", finished);
					mContext.sendBroadcast(intent);
					encoded = true;


				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Streams are closed even on failure. The source is deleted only when the
					// whole loop finished, so a failed run keeps the original.
					try {
						if (inputStream != null) inputStream.close();
						if (fileOutputStream != null) fileOutputStream.close();

					} catch (IOException e) {
						e.printStackTrace();
					}
					//删除源文件
					if (encoded && file.exists()) {
						file.delete();
					}



				}
			}
		}
	}



	/**
	 * 解密线程
	 */
	class DecryptThread extends Thread
	{
		FileInfo fileInfo = null;
		public DecryptThread(FileInfo fileInfo)
		{
			this.fileInfo = fileInfo;
		}

		@Override
		public void run() {

			super.run();
			File file = new File(DownloadService.DOWNLOAD_PATH+fileInfo.getEncodeName());
			// Decrypted output goes to a separate directory that DownloadService resolves for this
			// context.
			File file_decode = new File(DownloadService.getDecodeFilePath(mContext)+fileInfo.getDecodeName());
			if (file.exists()) {

				InputStream inputStream = null;
				FileOutputStream fileOutputStream = null;

				int finished2 = 0;
				boolean decoded = false;

				try {


					//第二个参数类型是byte[],所以第一个参数传递String会出问题
					inputStream = decrypt(file,get(mContext,fileInfo.getKey()),DEFAULT_CIPHER_ALGORITHM);
					fileOutputStream = new FileOutputStream(file_decode);

					if (file_decode.exists()) {
						file_decode.delete();
					}
					fileOutputStream = new FileOutputStream(file_decode);

					byte[] b = new byte[4096];
					int length;
					Log.i("test", "decode--------------");

					long time_now = System.currentTimeMillis();
					// There is no progress during decryption; listeners get a single 100 once all
					// data is written.
					while ((length = inputStream.read(b)) != -1) {

						//将数据写入解密文件
						fileOutputStream.write(b, 0, length);

						finished2 = finished2 + length;//在这里更新数据
					}

					Intent intent = new Intent("ACTION_DECODE");
						intent.putExtra("finished", 100);
						mContext.sendBroadcast(intent);
						decoded = true;


				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				finally{
					try {
						if (fileOutputStream != null) fileOutputStream.close();
						if (inputStream != null) inputStream.close();

					} catch (IOException e) {
						e.printStackTrace();
					}
					//删除源文件
					if (decoded && file.exists()) {
						file.delete();
					}

				}
			}
		}
	}

}
