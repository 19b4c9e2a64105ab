package unnamed;

import com.welnotra.util.FileDownloadUtil;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Hostname check for downloads; each check is passed through to the default verifier of
 * HttpsURLConnection, so the result is exactly what the default would return.
 */
public class DownloadHostnameVerifier implements HostnameVerifier
{
	final FileDownloadUtil util;

	public DownloadHostnameVerifier(FileDownloadUtil util)
	{
		this.util = util;
	}

	@Override
	public boolean verify(String s, SSLSession sslsession)
	{
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslsession);
	}
}
