package gartetra.engine.connectstate.model;

/**
 * エンジンサーバ接続状態情報モデルクラス.
 */
public class EngineConnectState {
	 /** エンジンホスト名. */
	private String engineHostname;
	 /** エンジンIPアドレス. */
	private String engineAddress;
	 /** エンジンポート. */
	private String enginePort;
	 /** エンジン接続状態. */
	private String engineConnectState;

	/**
	 * コンストラクタ.
	 */
	public EngineConnectState(){

	}
	/**
	 * エンジンホスト名取得.
	 * @return the engine host name
	 */
	public String getEngineHostname() {
		return engineHostname;
	}
	/**
	 * エンジンホスト名設定.
	 * @param engineHostname the engine host name
	 */
	public void setEngineHostname(String engineHostname) {
		// This stays null when the configured address could not be resolved.
		this.engineHostname = engineHostname;
	}
	/**
	 * エンジンIPアドレス取得.
	 * @return engineAddress
	 */
	public String getEngineAddress() {
		return engineAddress;
	}
	/**
	 * エンジン接続状態取得.
	 * @return engineConnectState
	 */
	public String getEngineConnectState() {
		return engineConnectState;
	}
	/**
	 * エンジンポート取得.
	 * @return enginePort
	 */
	public String getEnginePort() {
		return enginePort;
	}
	/**
	 * エンジンIPアドレス設定.
	 * @param engineAddress engine address
	 */
	public void setEngineAddress(String engineAddress) {
		// This holds the numeric address resolved by EngineConnectStateModel, or null when
		// resolution failed.
		this.engineAddress = engineAddress;
	}
	/**
	 * エンジン接続状態設定.
	 * @param engineConnectState engine connect state
	 */
	public void setEngineConnectState(String engineConnectState) {
		// The value is either "Connect OK" or the exception type followed by its message.
		this.engineConnectState = engineConnectState;
	}
	/**
	 * エンジンポート設定.
	 * @param enginePort engine port
	 */
	public void setEnginePort(String enginePort) {
		this.enginePort = enginePort;
	}
}
