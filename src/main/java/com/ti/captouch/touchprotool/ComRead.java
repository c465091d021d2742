package com.ti.captouch.touchprotool;

import gnu.io.CommPortIdentifier;
import gnu.io.NoSuchPortException;
import gnu.io.PortInUseException;
import gnu.io.SerialPort;
import gnu.io.SerialPortEvent;
import gnu.io.SerialPortEventListener;
import gnu.io.UnsupportedCommOperationException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.TooManyListenersException;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.border.Border;

/***************************************************************************************************************
 * Protocol Specs
 ***************************************************************************************************************
 * Bit Rate: 9600
 * 8 data bits, 1 stop bit, no parity
 * Order of Packet Frame:
 * 1st frame: Sync byte 0x55
 * 2nd frame: Sync byte 0xAA
 * 3rd frame: Length of remaining packet including checksum (3*n + 1, at most 31)
 * 4th to 6th frame: First channel, the last two bytes hold the 16 bit sensor value (MSB first)
 * ...
 * frame 4+(n-1)*3 to 6+(n-1)*3: nth channel
 * ...
 * last frame: Checksum
 ***************************************************************************************************************
 */

public class ComRead implements SerialPortEventListener {
	//	Global Variables
	protected SerialPort serialPort;
	protected InputStream inputStream;
	protected Border loweredbevel = BorderFactory.createLoweredBevelBorder();
	/**
	 * Holds header plus payload of up to 3+31 bytes, and index 0 doubles as the sync flag.
	 */
	public int [] dataRXBuffer = new int [100];
	public int dataRXTemp;
	public int dataRXCount;
	long time = 0;	//horizontal axis
	protected static int channelCount = 0;
	static CommPortIdentifier portId;
	static Enumeration portList;
	/**
	 * Static, so every ComRead instance shares one open/closed state.
	 */
	protected static boolean comOpenStatus = false;
	
	protected boolean isComOpen() {
		return comOpenStatus;	
	}

	protected void setComStatus(boolean status) {
		comOpenStatus = status;
	}
	
	// Copies src file to dst file.
	// If the dst file does not exist, it is created
	public static void copyFile(File src, File dst) throws IOException {
	    InputStream in = new FileInputStream(src);
	    OutputStream out = new FileOutputStream(dst);
	    
	    byte[] buf = new byte[1024];
	    int len;
	    // The destination is overwritten, and the loop ends when read returns -1.
	    while ((len = in.read(buf)) > 0) {
	        out.write(buf, 0, len);
	    }
	    in.close();
	    out.close();
	    System.out.println("File copied from " + src + " to " + dst);
	}
	
	// Copy the librxtx native lib for the current platform into the local folder
	public static void loadLibrary()
	{
		// Check for system type
		boolean is64bit = false;
		// Matches any arch string containing "64", such as "amd64" or "x86_64".
		if (System.getProperty("os.arch").indexOf("64") != -1) {
			is64bit = true;
		}
		
		boolean isLinux = false;
		if (System.getProperty("os.name").equals("Linux")) {
			isLinux = true;
		}
		
		boolean isMac = false;
		if (System.getProperty("os.name").indexOf("Mac OS") != -1) {
			isMac = true;
		}
		
		try {
		// Note that only 64-bit Mac is supported
		if (isLinux) {
			if (is64bit) {
				System.out.println("Loading 64 bit Linux version");
				// Copy librxtxSerial.so from relative path to local folder
				copyFile(new File("RXTX/linux-x86_64/librxtxSerial.so"), new File("librxtxSerial.so"));
			} else {
				System.out.println("Loading 32 bit Linux version");
				// Copy librxtxSerial.so from relative path to local folder
				copyFile(new File("RXTX/linux-i386/librxtxSerial.so"), new File("librxtxSerial.so"));
			}
		} else if (isMac) {
			if (is64bit) {
				System.out.println("Loading 64 bit Mac OS version");
				// Copy librxtxSerial.jnilib from relative path to local folder
				copyFile(new File("RXTX/mac_os_x/librxtxSerial.jnilib"), new File("librxtxSerial.jnilib"));
			} else {
				// Nothing is copied here and the program keeps running.
				System.out.println("32 bit Mac OS not supported");
			}
		} else {
			// Any OS that is neither Linux nor Mac OS is treated as Windows.
			if (is64bit) {
				System.out.println("Loading 64 bit Windows version");
				// Copy rxtxSerial.dll from relative path to local folder
				copyFile(new File("RXTX/win-x64/rxtxSerial.dll"), new File("rxtxSerial.dll"));
			} else {
				System.out.println("Loading 32 bit Windows version");
				// Copy rxtxSerial.dll from relative path to local folder
				copyFile(new File("RXTX/win-x86/rxtxSerial.dll"), new File("rxtxSerial.dll"));
			}
		}

		} catch (IOException e) {
			e.printStackTrace();
			// A failed copy ends the process with status 0.
			System.exit(0);
		}
	}
	
	// This friendly name is in the format of "USB Serial Port (COMx)"
	public static String getFriendlyName(String registryKey) {

		if (registryKey == null || registryKey.isEmpty()) {
			throw new IllegalArgumentException("'registryKey' null or empty");
		}

		String friendlyName = null;
		// Any registry failure yields null, which callers skip.
		try {
			friendlyName = WinRegistry.readString(
					WinRegistry.HKEY_LOCAL_MACHINE, registryKey, "FriendlyName");
		} catch (Exception ex) {
			// Friendly name does not exist
			System.err.println(ex.getMessage());
		}

		return friendlyName;
	}
	
	// Get subkeys under parent path
	protected List<String> getSubKeys(String parentKeyPath) {
		// Returns null on error, and callers then skip that key.
		List<String> subKeys = null;
		try {
			subKeys = WinRegistry.readStringSubKeys(
					WinRegistry.HKEY_LOCAL_MACHINE, parentKeyPath);
		} catch (Exception ex) {
			System.err.println(ex.getMessage());
		}
		
		return subKeys;
	}
	
	// Get a list of friendly names of COM ports
	protected List<String> getComPortFriendlyNameList() {
		// Mapping a map of COMx to "USB Serial Port (COMx)"
		// TreeMap keeps the keys (e.g. COM1) in ascending order
		Map<String, String> comMap = new TreeMap<String, String>();

		// Add values to comMap
		for (String parentKeyPath : new ArrayList<String>(Arrays.asList(
				"SYSTEM\\CurrentControlSet\\Enum\\USB","SYSTEM\\CurrentControlSet\\Enum\\FTDIBUS")) ) {
			List<String> subKeys = getSubKeys(parentKeyPath);
			if (subKeys == null) {
				continue;
			}
			for (String subKey : subKeys) {
				String comSubKeyPath = parentKeyPath + "\\" + subKey;
				List<String> subSubKeys = getSubKeys(comSubKeyPath);
				if (subSubKeys == null) {
					continue;
				}
				for (String subSubKey : subSubKeys) {
					String keyPath = comSubKeyPath + "\\" + subSubKey;
					String fname = getFriendlyName(keyPath);
					if (fname == null) {
						continue;
					}
					if (fname.contains("(COM")) {
						int idxStart = fname.indexOf("(COM");
						if (idxStart > 0) {
							int idxEnd = fname.indexOf(")", idxStart);
							if (idxEnd > 0) {
								// Keeps the text between "(" and ")", e.g. "USB Serial Port
								// (COM3)" gives "COM3". "(COM" at position 0 is skipped.
								comMap.put(fname.substring(idxStart+1, idxEnd), fname);
							}	
						}
					}
				}

			}
		}

		// Adding friendly names 
		List<String> comPortFriendlyNames = new ArrayList<String>();
		// Look for RXTX/Java known serial ports and list them
		portList = CommPortIdentifier.getPortIdentifiers();
		// The result follows RXTX enumeration order, not the TreeMap order. Ports with no registry
		// entry appear under their raw name.
		while (portList.hasMoreElements()) {
			portId = (CommPortIdentifier) portList.nextElement();
			if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL) {
				if (comMap.containsKey(portId.getName())) {
					comPortFriendlyNames.add(comMap.get(portId.getName()));
				} else {
					comPortFriendlyNames.add(portId.getName());
				}
			}
		}
		
	
		return comPortFriendlyNames;
	}
	
	protected List<String> getAllPortList() {
		// Look for RXTX/Java known serial ports and list them
		Enumeration<?> portList = CommPortIdentifier.getPortIdentifiers();

		List<String> comPortsList = new ArrayList<String>();
		while (portList.hasMoreElements()) {
			CommPortIdentifier id = (CommPortIdentifier) portList.nextElement();
			if (id.getPortType() == CommPortIdentifier.PORT_SERIAL) {
				comPortsList.add(id.getName());
			}
		}
		
		return comPortsList;
	}
	
	protected List<String> getPortList() {
		boolean isLinux = false;
		if (System.getProperty("os.name").equals("Linux")) {
			isLinux = true;
		}
		
		boolean isMac = false;
		if (System.getProperty("os.name").indexOf("Mac OS") != -1) {
			isMac = true;
		}
		
		// Windows ports go through the registry lookup, so entries may be friendly names rather
		// than bare COM names.
		if (isLinux || isMac) {
			return getAllPortList();
		} else {
			return getComPortFriendlyNameList();
		}
	}

	/**
	 * @param oEvent
	 * 
	 * Reads data whenever new data has been received via serial port.
	 */
	@Override
	public void serialEvent(SerialPortEvent oEvent) {
		
		if (oEvent.getEventType() == SerialPortEvent.DATA_AVAILABLE) {
			commsPortReadData();
		} 
	}

	protected void closeComPort(){
		// Close serial port
		if (this.isComOpen()) {
			try {
				inputStream.close();
				SystemQueue.clear();
				System.out.println("Closed input stream");
			} catch (IOException e) {

				e.printStackTrace();
				System.exit(-1);
			}
			// The stream is closed and the queue cleared first. The listener removal and the port
			// close run on a separate thread, so the caller does not wait for them.
			Thread t = new Thread() {
				public void run(){
					serialPort.removeEventListener();
					serialPort.close();
					System.out.println("Closed COM port " + portId.getName());
				}
			};
			t.start();
		}
	}
	
	protected void setZeroTime() {
		time = 0;
	}
	

	/**
	 * Starts Serial Port Communication by opening user selected COM
	 * Port and retrieving results via serial port.
	 */
	protected void openComPort(String portName) {					
		if (!this.isComOpen()) {
			// Open the port represented by the CommPortIdentifier object with a timeout of 2 seconds.
			try {
				portId = CommPortIdentifier.getPortIdentifier(portName);
			} catch (NoSuchPortException e1) {
				JOptionPane.showMessageDialog(null, "ERROR:\nCannot Detect Device", "COM Port Detection", JOptionPane.WARNING_MESSAGE);
				System.exit(-1);
			}
			try {
				// The owner name is "SimpleReadApp" and the open waits up to 2000 ms.
				serialPort = (SerialPort) portId.open("SimpleReadApp", 2000);

				// Check if serialPort open is ok
				if (serialPort != null) {
					// Get Input Stream from Serial Port
					try {
						inputStream = serialPort.getInputStream();
					} catch (IOException e) {
						JOptionPane.showMessageDialog(null, "ERROR:\nCannot Read COM Port", "COM ERROR", JOptionPane.ERROR_MESSAGE);
						System.exit(-1);
					}

					// add event listeners
					try {
						this.setComStatus(true);
						serialPort.addEventListener(this);
					} 
					catch (TooManyListenersException e) {
						System.out.println(e);
					}
					// Without this, serialEvent never receives DATA_AVAILABLE.
					serialPort.notifyOnDataAvailable(true);

					// Set connection parameters for the serial port.
					// Need to check that hardware is set up the same request to communicate with the provided driver.
					try {
						//	Bit Rate: 9600, 8 data bits, 
						//	One STOP bit, no parity, no Flow Control
						serialPort.setSerialPortParams(9600, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
						serialPort.setFlowControlMode(SerialPort.FLOWCONTROL_NONE);
					} catch (UnsupportedCommOperationException e) {
						JOptionPane.showMessageDialog(null, "ERROR:\nRe-check protocol", "Protocol ERROR", JOptionPane.ERROR_MESSAGE);
						System.exit(-1);
					}	
				}
			} catch (PortInUseException e) {
				
				// Reset COM port selection
				TouchDisplay.comButton.setSelectedItem("Select COM...");
				JOptionPane.showMessageDialog(null, "ERROR:\nCOM Port In Use", "COM ERROR", JOptionPane.ERROR_MESSAGE);
			}
		} else {
			// If the port is already open, this only resumes the display.
			TouchDisplay.setPause(false);
		}
	}

	/**
	 * Received Data from Serial Port
	 */
	//Packet format:
	// 3 BYTE HEADER PACKET - 0x55, 0xAA, length
	// NEXT (length - 1) BYTES - channel data, 3 bytes per channel
	// NEXT BYTE - Checksum
	// Checksum format: Sum of all Bytes in packets except checksum 
	// AND'ed with binary 0x0FF.  
	public void commsPortReadData() {
		try {
			while ((dataRXTemp=inputStream.read()) > -1) {
				// Sync state lives in dataRXBuffer[0]. A second 0x55 while already synced falls to
				// the reset branch, so the next 0xAA is not taken as a header.
				if(dataRXTemp == 0x55 && dataRXBuffer[0] == 0x00) {
					dataRXBuffer[0] = dataRXTemp;
				} else if(dataRXTemp == 0xAA && dataRXBuffer[0] == 0x55) {
					dataRXBuffer[1] = dataRXTemp;
					// Valid lengths are 1, 4, 7 … 31, which means 0 to 10 channels. Example: a
					// length of 7 is 2 channels plus the checksum. A -1 from end of stream fails
					// the modulo test, so the frame is dropped.
					dataRXBuffer[2] = inputStream.read();
					//Error checking
					if(((dataRXBuffer[2]-1)%3 == 0) && (dataRXBuffer[2] <= 31) ) {
						// Valid length
					} else {
						dataRXBuffer[0] = 0x00;
						dataRXBuffer[1] = 0x00;
						continue;
					}
					int checksum = 0;
					// The bytes land at indexes 3 to 2+length, and the last one is the checksum,
					// so it is left out of the sum. The highest index is 33, which stays inside
					// the 100-slot buffer.
					for(int j = 0; j < dataRXBuffer[2]; j++) {
						dataRXBuffer[j+3] = inputStream.read();
						// A -1 is stored but not summed. If the checksum byte itself is -1, it can
						// never equal checksum&0xFF, so the packet is rejected.
						if (dataRXBuffer[j+3] <= -1) {
							// Unexpected end-of-stream: serial port unexpectedly closed
						} else if (j != dataRXBuffer[2]-1){
							checksum += dataRXBuffer[j+3];
						}
					}

					// Add the header bytes to the checksum
					for(int i=0; i<3; i++)
						checksum += dataRXBuffer[i];

					// Verify checksum before handling the packet
					dataRXCount = 3+dataRXBuffer[2];
					// dataRXCount-1 = 2+length is the checksum index. Example: length 4 with
					// channel bytes 01 02 03 gives 0x55+0xAA+0x04+0x06 = 0x10A, so the checksum
					// byte must be 0x0A.
					if((checksum&0x0FF) == dataRXBuffer[dataRXCount-1]) {
						runCommsTask();
					}

					// Clear Buffer For Next Transmission!
					dataRXBuffer[0] = 0x00;
					dataRXBuffer[1] = 0x00;
					dataRXTemp  = 0x00;
					// Only one packet is handled per call, and bytes after it stay unread until
					// the next call.
					break;
				} else {
					//incorrect or empty data
					dataRXBuffer[0] = 0x00;
					dataRXBuffer[1] = 0x00;
					dataRXTemp =  0x00;
				}
			}
		}	catch (IOException e) {
			e.printStackTrace();
			System.exit(-1);
		}
	}

	protected void runCommsTask() {
		TouchPoint tp = null;
		// While paused, verified packets are dropped and time does not advance.
		if (!TouchDisplay.isPaused()) {
			int i;

			// The channel count is (length-1)/3. Example: length 7 gives channels 0 and 1,
			// labelled "1" and "2".
			for(i = 0; i < (dataRXBuffer[2]-1)/3; i++) {
				int idx = 3+3*i;
				int intVal = 0;
				// The first byte of each 3-byte channel group is ignored. The value is MSB then
				// LSB, so 0x01, 0x2C gives 300.
				intVal = (dataRXBuffer[idx+1]<<8) + (dataRXBuffer[idx+2]); 
				intVal &= 0xFFFF;
				tp = new TouchPoint(time, intVal, Integer.toString(i+1));
				SystemQueue.put(tp);
			}
			channelCount = i;
			// All channels of one packet share the same time value, and it advances once per
			// packet.
			time++;
		}
	}

}
