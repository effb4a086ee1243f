package dralarel.general;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.List;

import dralarel.basics.DialogListener;
import dralarel.basics.HelpHost;
import dralarel.basics.MessageBox;
import dralarel.basics.OptionDialog;
import dralarel.basics.Platform;

/**
 * Checks and imports licences. A licence file holds a line "product code;holder" and a second
 * line with the base64 SHA256withRSA signature of the first; it counts only if the signature
 * verifies against the application's public key and the product code is the application's.
 */
public abstract class Licencer {
    protected final AppInfo info;
    protected final AppModel model;
    protected final HelpHost host;

    protected Licencer(AppInfo info, AppModel model, HelpHost host) {
        this.info=info;
        this.model=model;
        this.host=host;
    }

    /**
     * @return The licence file of the installation
     */
    protected File licenceFile() {
        return new File(info.getDataPath(), info.getAppId()+".lic");
    }

    /**
     * @param file A licence file
     * @return The holder of the licence, or null if the file is not a valid licence
     */
    protected String verify(File file) {
        try {
            List<String> lines=Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
            if(lines.size()<2) return null;
            PublicKey key=KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(info.getPublicKey())));
            Signature s=Signature.getInstance("SHA256withRSA");
            s.initVerify(key);
            s.update(lines.get(0).getBytes(StandardCharsets.UTF_8));
            if(!s.verify(Base64.getDecoder().decode(lines.get(1).trim()))) return null;
            String[] fields=lines.get(0).split(";", 2);
            return (fields.length==2 && fields[0].equals(info.getProductCode())) ? fields[1] : null;
        } catch(IOException | java.security.GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Opens the purchase page and offers to import the licence file received
     */
    public void buy() {
        model.getWindowManager().openUrl(Platform.getServerAddress()+"purchase?product="+info.getProductCode());
        OptionDialog od=new OptionDialog(new String[] {Texts.select("Licence file", "Lizenzdatei")},
            new String[] {Texts.select("Import", "Importieren"), Texts.label(Texts.cancelLabel)}, new int[] {0, 5, 50},
            Texts.select("Import licence", "Lizenz importieren"), null, new DialogListener() {
                @Override
                public void dialogClosed(int result, OptionDialog d) {
                    if(result!=-1) importLicence(d.getText(0));
                }
            }, host);
        od.show();
    }

    private void importLicence(String path) {
        String holder=(path==null) ? null : verify(new File(path));
        String title=Texts.select("Licence", "Lizenz");
        if(holder==null) {
            new MessageBox("OK", null, title, Texts.select("The licence file is not valid", "Die Lizenzdatei ist ung\u00fcltig"), null, host);
            return;
        }
        try {
            Files.createDirectories(licenceFile().getParentFile().toPath());
            Files.copy(new File(path).toPath(), licenceFile().toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch(IOException e) {
            new MessageBox("OK", null, title, e.getMessage(), null, host);
            return;
        }
        info.licensed=true;
        info.licence=holder;
        new MessageBox("OK", null, title, Texts.select("Licensed to ", "Lizenziert f\u00fcr ")+holder, null, host);
    }
}
