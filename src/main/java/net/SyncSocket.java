package net;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Collection;

public class SyncSocket extends Socket{

	private Socket s;
	private BufferedReader in;
	private PrintWriter out;

	public SyncSocket (Socket s) throws IOException {
		this.s = s;
		this.in = new BufferedReader(new InputStreamReader(s.getInputStream()));
		// Autoflush is on, so each println reaches the peer before we block reading its reply.
		this.out = new PrintWriter(s.getOutputStream(), true);
	}
	public SyncSocket(String host, int port) throws IOException {
		this(new Socket(host, port));
	}

	//Synchronously send, waiting for the peer to echo the message back as ACK
	public void send(String msg) throws IOException {
		out.println(msg);

		boolean response = false;

		// Any line other than msg is read and dropped until the echo arrives.
		while (!response) {
			String ack = in.readLine();
			if (ack == null) {
				throw new EOFException();
			}
			if (ack.equals(msg)) {
				response = true;
			}
		}
	}

	//Synchronously wait for a particular message, then echo it back as ACK
	public void receive (String msg) throws IOException {
		String line;
		do {
			line = in.readLine();
			if (line == null) {
				throw new EOFException();
			}
		} while(!line.equals(msg));
		out.println(msg);
	}

	//WAIT for one of a number of messages
	public String receive (Collection<String> msgs) throws IOException {
		String line;
		do {
			line = in.readLine();
			// End of stream stops the wait with EOFException.
			if (line == null) {
				throw new EOFException();
			}
		} while(!msgs.contains(line));
		// Echoing the matched line lets the peer's send return.
		out.println(line);
		return line;
	}

	public void close() throws IOException {
		s.close();
	}


}
