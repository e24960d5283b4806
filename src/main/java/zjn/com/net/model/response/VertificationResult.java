package zjn.com.net.model.response;

/**
 * Response type that inherits everything from BaseResult and adds nothing.
 */
public class VertificationResult extends BaseResult {
}
