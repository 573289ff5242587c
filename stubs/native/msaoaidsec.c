/* Stand-in for the MSA OAID SDK native library "msaoaidsec" that ZwApplication loads:
   empty, built by tools/aapt.sh so System.loadLibrary finds it. */
